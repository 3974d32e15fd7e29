/*
 * Shows Baidu native ads as dialog interstitials and bottom banners through BaseADAgent, using
 * NativeDialogView and NativeBannerView; splash, video, offer wall and loadAdSource do nothing. An
 * interstitial is stored under its ADParam id only after its load succeeds, shown by
 * openIntersitial and removed once closed. loadBanner only creates a full-screen RelativeLayout
 * once; openBanner starts the real load, and when it finishes openNativeBanner moves the newest
 * banner view into that container. Every ADParam status change comes from the native view
 * callbacks.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaiduNativeAD.NativeBannerView;
import com.norneVio.BaiduNativeAD.NativeDialogView;
import com.norneVio.BaseADAgent;

import java.util.HashMap;

public class BaiduMobNativeAgent extends BaseADAgent{
    public static final String AGENTNAME = "baiduNative";
    public static final String TAG="BaiduMobNativeAgent";
    /**
     * Only dialogs whose load succeeded are stored, so openIntersitial fails for requests that are
     * still loading or have failed.
     */
    private HashMap<Integer, NativeDialogView> mIntersitialAdMap = new HashMap<Integer, NativeDialogView>();
    private RelativeLayout mBannerAdContainer;
    @Override
    public boolean init(Activity activity)
    {
        super.init(activity);
        onInitFinish();
        return true;
    }
    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    @Override
    public void loadAdSource(ADSourceParam adAppParam)
    {
    }

    @Override
    public void loadSplash(ADParam adParam) {

    }

    @Override
    public void openSplash(ADParam adParam) {

    }


    @Override
    public void loadIntersitial(final ADParam adParam) {
        Log.i(TAG,"BaiduMobNativeAgent.loadBanner");
        String code = adParam.getCode();
        final NativeDialogView nativeDialog = new NativeDialogView(mActivity, "", code);
        nativeDialog.loadInProcess(new NativeDialogView.DialogADListener(){

            @Override
            public void onADLoaded(NativeDialogView nadv)
            {
                Log.i(TAG,"NativeIntersitial:onADLoaded");
                adParam.setStatusLoadSuccess();
                // The dialog is stored only now, after success, which is why the error callback
                // has no entry to remove.
                mIntersitialAdMap.put(adParam.getId(), nativeDialog);
            }

            @Override
            public void onADError(NativeDialogView nadv, int code, String message)
            {
                Log.i(TAG, String.format("NativeIntersitial onADError, error code: %d, error msg: %s", code,
                        message));
                adParam.setStatusLoadFail();
            }

            @Override
            public void onADPresent(NativeDialogView nadv)
            {
                Log.i(TAG,"NativeIntersitial:onADPresent");
                // openIntersitial makes the same two calls right after showAD, so both paths can
                // report the opening.
                adParam.setStatusOpened();
                adParam.openSuccess();
            }

            @Override
            public void onADClosed(NativeDialogView nadv)
            {
                Log.i(TAG,"NativeIntersitial:onADClosed");
                adParam.setStatusClosed();
                // Dropping the entry makes a later open with this id call openFail.
                mIntersitialAdMap.remove(adParam.getId());
            }

            @Override
            public void onADClicked(NativeDialogView nadv)
            {
                Log.i(TAG,"NativeIntersitial:onADClicked");
                adParam.onClicked();
            }
        });
    }

    @Override
    public void openIntersitial(ADParam adParam) {
        NativeDialogView av = mIntersitialAdMap.get(adParam.getId());
        if(av != null)
        {
            av.showAD();
            // Opened status is reported right after showAD, without waiting for onADPresent.
            adParam.setStatusOpened();
            adParam.openSuccess();

        }else {
            adParam.openFail();
        }
    }

    @Override
    public void closeIntersitial(ADParam adParam) {
        // Does nothing when no loaded dialog exists for the id; the closed status comes from
        // onADClosed.
        NativeDialogView av = mIntersitialAdMap.get(adParam.getId());
        if(av != null)
        {
            av.cancleAD();
        }
    }
    /**
     * Replaced on each openBanner, so a load that finishes late attaches whichever banner view was
     * built most recently.
     */
    private NativeBannerView showingNativeBannerView;
    @Override
    public void loadBanner(ADParam adParam) {
        Log.i(TAG,"BaiduMobNativeAgent.loadBanner");
        if(mBannerAdContainer == null)
        {
            mBannerAdContainer = new RelativeLayout(mActivity);
            // The container covers the whole screen; each banner places itself inside it with its
            // own layout rules.
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);

            mActivity.addContentView(mBannerAdContainer, bannerParams);
        }
        // Reports success without a request; the native banner is fetched in openBanner.
        adParam.setStatusLoadSuccess();

    }
    @Override
    public void openBanner(final ADParam adParam) {
        String code = adParam.getCode();
        NativeBannerView nativeBanner = new NativeBannerView(mActivity, "", code);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred horizontally and pinned to the bottom of the full-screen container, at the
        // banner's own size.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nativeBanner.setLayoutParams(lp);
        nativeBanner.loadInProcess(new NativeBannerView.BannerADListener(){

            @Override
            public void onADLoaded(NativeBannerView nadv)
            {
                Log.i(TAG,"NativeBanner:onADLoaded");
                // If closeBanner ran while the load was in progress the status is closed, so the
                // loaded banner is never attached.
                if(adParam.getStatus() != ADParam.ADItemStaus_Closed)
                    openNativeBanner(adParam);
            }

            @Override
            public void onADError(NativeBannerView nadv, int code, String message)
            {
                Log.i(TAG, String.format("NativeBanner onADError, error code: %d, error msg: %s", code, message));
                adParam.setStatusLoadFail();
                // The load is reported both as a load failure and as an open failure because the
                // caller is already in the open step.
                adParam.openFail();
            }

            @Override
            public void onADPresent(NativeBannerView nadv)
            {
                Log.i(TAG,"NativeBanner:onADPresent");
                adParam.setStatusOpened();
                adParam.openSuccess();
            }

            @Override
            public void onADClosed(NativeBannerView nadv)
            {
                Log.i(TAG,"NativeBanner:onADClosed");
                adParam.setStatusClosed();
            }

            @Override
            public void onADClicked(NativeBannerView nadv)
            {
                Log.i(TAG,"NativeBanner:onADClicked");
                adParam.onClicked();
            }
        });
        // Set right after loading starts, so onADLoaded later reads this field instead of the nadv
        // it is handed.
        showingNativeBannerView = nativeBanner;

    }
    private void openNativeBanner(ADParam adParam)
    {
        // Fails when loadBanner never created the container or no banner view has been built.
        if(mBannerAdContainer != null && showingNativeBannerView != null)
        {
            // addView throws IllegalStateException for a view that already has a parent, so the
            // banner is detached from its old parent first.
            if(showingNativeBannerView.getParent() != null)
            {
                ((ViewGroup)showingNativeBannerView.getParent()).removeView(showingNativeBannerView);
            }
            mBannerAdContainer.addView(showingNativeBannerView);
            showingNativeBannerView.showAD();
        }else
        {
            adParam.openFail();
        }
    }
    @Override
    public void closeBanner(ADParam adParam) {
        // The field stays null until openBanner has run at least once.
        if(showingNativeBannerView != null)
        {
            // The banner is cancelled but the field keeps pointing at it until the next openBanner
            // replaces it.
            showingNativeBannerView.cancleAD();
            showingNativeBannerView.destroyDrawingCache();
        }
        // The container is cleared whether or not a banner was ever attached.
        mBannerAdContainer.removeAllViews();
        adParam.setStatusClosed();
    }

    @Override
    public void loadVideo(ADParam adParam) {

    }

    @Override
    public void openVideo(ADParam adParam) {

    }

    @Override
    public void closeVideo(ADParam adParam) {

    }

    @Override
    public void loadOfferWall(ADParam adParam) {

    }

    @Override
    public void openOfferWall(ADParam adParam) {

    }
}
