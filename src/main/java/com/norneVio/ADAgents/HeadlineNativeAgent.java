/*
 * Serves interstitials and banners through the NativeDialogView and NativeBannerView classes,
 * while its splash, video and offer-wall methods do nothing. loadAdSource records the screen size
 * and, only if HeadlineAgent has not yet built the static SDK client, configures HeadlineAgent's
 * manager and client so both agents share one. Interstitials are loaded into a map keyed by
 * ADParam id, from which they are shown or cancelled. Banners are created and loaded in openBanner
 * and attached, once the load callback fires, to a full-screen container that loadBanner must have
 * created first.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.HeadlineNativeAD.NativeBannerView;
import com.norneVio.HeadlineNativeAD.NativeDialogView;

import java.util.HashMap;

public class HeadlineNativeAgent extends BaseADAgent
{
    public static final String TAG = "HeadlineNativeAgent";
    public static final String AGENTNAME = "HeadlineNative";
    /**
     * Passed to every NativeDialogView and NativeBannerView this agent creates.
     */
    String mAppid = "";
    private RelativeLayout mBannerAdContainer = null;
    private int width;
    private int height;
    /**
     * Holds a dialog only between onADLoaded and onADClosed; openIntersitial reports openFail
     * outside that window.
     */
    private HashMap<Integer,NativeDialogView> mIntersitialAdMap = new HashMap<>();
    /**
     * Latest banner created by openBanner; it is attached by openNativeBanner and cancelled by
     * closeBanner.
     */
    private NativeBannerView showingNativeBannerView;

    public String getAgentName(){
        return AGENTNAME;
    }

    /**
     * Reports init as finished at once; the shared SDK setup only happens in loadAdSource.
     */
    @Override
    public boolean init(Activity act){
        super.init(act);
        onInitFinish();
        return true;
    }

    //根据appID 初始化数据
    public void loadAdSource(ADSourceParam sourceParam){
        mAppid = sourceParam.getAppId();

        WindowManager windowManager = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        //与HeadlineAgent共用同一个广告对象，未创建时才初始化
        if(HeadlineAgent.mTTAdNative == null){
            //单例
            HeadlineAgent.ttAdManager = TTAdManagerFactory.getInstance(mActivity);

            // The guard tests mTTAdNative, so when HeadlineAgent.loadAdSource has already run, its
            // app id and settings stay in force and this agent's mAppid is not applied to the
            // manager.
            HeadlineAgent.ttAdManager.setAppId(mAppid)
                    .setName(HeadlineAgent.getAppName(mActivity))
                    //可选，落地页标题栏主题
                    .setTitleBarTheme(0)
                    //可选，允许SDK弹出通知
                    .setAllowShowNotifiFromSDK(true)
                    //可选，允许锁屏时展示落地页
                    .setAllowLandingPageShowWhenScreenLock(true)
                    //可选，用于处理apk下载及安装相关逻辑
                    .setGlobalAppDownloadListener(new AppDownloadStatusListener(mActivity.getApplicationContext()));
            HeadlineAgent.ttAdManager.requestPermissionIfNecessary(mActivity.getApplicationContext());

            //创建广告对象
            HeadlineAgent.mTTAdNative = HeadlineAgent.ttAdManager.createAdNative(mActivity);
        }
    }

    /**
     * Splash is not served by this agent; the ADParam status is never changed.
     */
    public void loadSplash(ADParam adParam){
        return;
    }
    public void openSplash(ADParam adParam){
        return;
    }
    public void loadIntersitial(ADParam adParam){
        Log.i(TAG,"NativeIntersitial    adParam.getId:"+adParam.getId());
        String codeId = adParam.getCode();
        // Each load creates a fresh dialog view, which is stored only once its load succeeds.
        NativeDialogView nativeDialog = new NativeDialogView(mActivity, mAppid, codeId);
        nativeDialog.loadInProcess(new NativeDialogView.DialogADListener() {
            @Override
            public void onADLoaded(NativeDialogView dialog) {
                Log.i(TAG, "NativeIntersitial:onADLoaded");
                adParam.setStatusLoadSuccess();
                mIntersitialAdMap.put(adParam.getId(),nativeDialog);
            }

            @Override
            public void onADError(NativeDialogView dialog, int errorCode, String errorMsg) {
                Log.i(TAG, String.format("NativeIntersitial onADError, error code: %d, error msg: %s", errorCode, errorMsg));
                adParam.setStatusLoadFail();
            }

            @Override
            public void onADPresent(NativeDialogView dialog) {
                Log.i(TAG, "NativeIntersitial:onADPresent");
                adParam.setStatusOpened();
                adParam.openSuccess();
            }

            @Override
            public void onADClosed(NativeDialogView dialog) {
                Log.i(TAG, "NativeIntersitial:onADClosed");
                adParam.setStatusClosed();
                mIntersitialAdMap.remove(adParam.getId());
            }

            @Override
            public void onADClicked(NativeDialogView dialog) {
                Log.i(TAG, "NativeIntersitial:onADClicked");
                adParam.onClicked();
            }
        });
    }

    /**
     * openSuccess is called here right after showAD and again in onADPresent, so it can be
     * reported twice for one showing.
     */
    public void openIntersitial(ADParam adParam){
        NativeDialogView nativeDialog = mIntersitialAdMap.get(adParam.getId());
        if(null!=nativeDialog){
            nativeDialog.showAD();
            adParam.setStatusOpened();
            adParam.openSuccess();
        }else{
            adParam.openFail();
        }

    }

    public void closeIntersitial(ADParam adParam){
        // Only asks the dialog to cancel; the map entry is removed when its onADClosed callback
        // fires.
        NativeDialogView nativeDialog = mIntersitialAdMap.get(adParam.getId());
        if(null!=nativeDialog){
            nativeDialog.cancleAD();
        }
    }


    
    //创建一个banner容器
    public void loadBanner(ADParam adParam){
        //创建一个全屏RelativeLayout作为广告容器
        if(mBannerAdContainer == null){
            // ad 父布局
            mBannerAdContainer = new RelativeLayout(mActivity);
            // The container itself is the full-screen layer, built once and added over the
            // activity's content; banners are placed at its bottom centre.
            RelativeLayout.LayoutParams fullScreenLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mActivity.addContentView(mBannerAdContainer, fullScreenLp);
        }

        // Loading only prepares the container; the banner is created and loaded in openBanner.
        adParam.setStatusLoadSuccess();
    }
    //在loadbanner之后调用
    public void openBanner(ADParam adParam){
        String codeId=adParam.getCode();//该banner广告位对应的id
        // A new banner view is built on every open, so each open starts a fresh load.
        final NativeBannerView nativeBanner = new NativeBannerView(mActivity, mAppid, codeId);
        //底部居中显示
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nativeBanner.setLayoutParams(bannerParams);
        nativeBanner.loadInProcess(new NativeBannerView.BannerADListener() {
            @Override
            public void onADLoaded(NativeBannerView banner) {
                Log.i(TAG, "NativeBanner:onADLoaded");
                // A load that finishes after closeBanner is not attached.
                if(adParam.getStatus() != ADParam.ADItemStaus_Closed){
                    openNativeBanner(adParam);
                }
            }

            @Override
            public void onADError(NativeBannerView banner, int errorCode, String errorMsg) {
                Log.i(TAG, String.format("NativeBanner onADError, error code: %d, error msg: %s", errorCode, errorMsg));
                // Marked both load-failed and open-failed because openBanner does both steps.
                adParam.setStatusLoadFail();
                adParam.openFail();
            }

            @Override
            public void onADPresent(NativeBannerView banner) {
                Log.i(TAG, "NativeBanner:onADPresent");
                adParam.openSuccess();
            }

            @Override
            public void onADClosed(NativeBannerView banner) {
                Log.i(TAG, "NativeBanner:onADClosed");
                adParam.setStatusClosed();
            }

            @Override
            public void onADClicked(NativeBannerView banner) {
                Log.i(TAG, "NativeBanner:onADClicked");
                adParam.onClicked();
            }
        });
        // Assigned synchronously while the load is asynchronous, so if openBanner runs twice
        // before a load finishes, openNativeBanner attaches the newest view rather than the one
        // that loaded.
        showingNativeBannerView = nativeBanner;
    }
    /**
     * showingNativeBannerView stays null until openBanner has run; the container is made by
     * loadBanner.
     */
    public void closeBanner(ADParam adParam){
        
        if(null!=showingNativeBannerView){
            showingNativeBannerView.cancleAD();
            showingNativeBannerView.destroyDrawingCache();
        }
        //所有子view删除
        mBannerAdContainer.removeAllViews();
        //adparam 状态变更
        adParam.setStatusClosed();
    }

    /**
     * Video and offer-wall calls are no-ops and leave the ADParam status unchanged.
     */
    public void loadVideo(ADParam adParam){
        return;
    }
    
    public void openVideo(ADParam adParam){
        return;
    }
    public void closeVideo(ADParam adParam){
        return;
    }

    public void loadOfferWall(ADParam adParam){
        return;
    }
    public void openOfferWall(ADParam adParam){
        return;
    }
    

    @Override
    public void onDestroy(Activity activity){
        super.onDestroy(activity);
    }

    /**
     * Detaches the banner from any current parent first, because addView throws
     * IllegalStateException for a view that already has one. With no container or no banner yet,
     * it reports openFail.
     */
    private void openNativeBanner(ADParam adParam){
        if(null!=mBannerAdContainer && null!= showingNativeBannerView){
            if(null!=showingNativeBannerView.getParent()){
                ViewGroup parentView = (ViewGroup) showingNativeBannerView.getParent();
                parentView.removeView(showingNativeBannerView);
            }
            mBannerAdContainer.addView(showingNativeBannerView);
            // Showing happens only after the view is in the container, and onADPresent then
            // reports openSuccess.
            showingNativeBannerView.showAD();
        }else{
            adParam.openFail();
        }
    }
}
