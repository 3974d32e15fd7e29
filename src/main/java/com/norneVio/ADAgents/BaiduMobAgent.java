/*
 * Connects the Baidu mobile ad SDK to the BaseADAgent interface for splash, interstitial and
 * banner ads, while the video and offer wall calls do nothing. loadAdSource is expected to run
 * first: it starts the SDK with the app id and sets mAppid and clickLimit, which openSplash and
 * loadIntersitial read. Each interstitial is built per request, kept in a map under its ADParam id
 * until it fails or is dismissed, and shown by openIntersitial. Banners share one FrameLayout that
 * loadBanner creates once and openBanner fills. Each SDK callback becomes a status change or event
 * on the ADParam it was created for.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.norneVio.ADManager;
import com.norneVio.ADManagerNative;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaiduUtils.BaiduMobAPI;
import com.norneVio.BaseADAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class BaiduMobAgent extends BaseADAgent  {
    private static final String TAG = "BaiduMobAgent";
    public static final String AGENTNAME = "baidu";
    private String mAppid = "";
    private FrameLayout mBannerAdContainer = null;
    /**
     * Stores click counts in the "ADPrefsFileBaidu" record; interstitial clicks add to it and
     * loadIntersitial checks it against clickLimit.
     */
    private ADAgentRecord mADRecord;
    /**
     * An entry is added right after loadAd and removed on failure or dismissal, so openIntersitial
     * only finds requests that have not ended yet.
     */
    private HashMap<Integer, InterstitialAd> mInterstitialAdMap = new HashMap<Integer, InterstitialAd>();
    /**
     * Set by openIntersitial; the dismiss callback destroys whatever ad this field holds at that
     * moment.
     */
    private InterstitialAd showingInterstitialAd;
    /**
     * Latest banner view built by openBanner, removed and destroyed by closeBanner.
     */
    private AdView adView;
    @Override
    public boolean init(Activity activity)
    {
        super.init(activity);
        mADRecord = new ADAgentRecord(this, activity, "ADPrefsFileBaidu");
        onInitFinish();
        return true;
    }
    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    /**
     * Read in loadAdSource and stays 0 until that runs.
     */
    int clickLimit;
    @Override
    public void loadAdSource(ADSourceParam adAppParam)
    {
        mAppid = adAppParam.getAppId();
        BaiduMobAPI.getInstance().init(mActivity, mAppid); // 应用初始化
        clickLimit = ADManagerNative.getClickLimitNum();
    }

    @Override
    public void loadSplash(ADParam adParam) {
        // Reports success at once without any SDK request; openSplash hands the code, app id and
        // ADParam to BaiduSplashActivity.
        adParam.setStatusLoadSuccess();
    }

    @Override
    public void openSplash(ADParam adParam) {
        Intent intent = new Intent(mActivity, BaiduSplashActivity.class);
        intent.putExtra("code", adParam.getCode());
        intent.putExtra("appid", mAppid);
        // Passing ADParam as an extra requires it to be Parcelable or Serializable for this
        // overload to compile.
        intent.putExtra("adparam",adParam);
        mActivity.startActivity(intent);
    }

    @Override
    public void loadIntersitial(final ADParam adParam) {
        // When the record reports the limit reached, the request fails at once and no ad object is
        // created.
        if(mADRecord.isReachLimit(clickLimit)) {
            adParam.setStatusLoadFail();
            return;
        }
        String code = adParam.getCode();

        InterstitialAd interstitialAd = new InterstitialAd(mActivity, code);

        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.i(TAG, "InterstitialAd onAdReady");
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onAdPresent() {
                Log.i(TAG, "InterstitialAd onAdPresent");
                adParam.openSuccess();
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                Log.i(TAG, "InterstitialAd onAdClick " + interstitialAd);
                // Counting the click here feeds the limit check made by the next loadIntersitial.
                mADRecord.recordClicked();
                adParam.onClicked();
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "InterstitialAd onAdDismissed");
                resetGameFocus();
                // Destroying the ad and dropping its entry means a later openIntersitial with the
                // same id calls openFail instead of reusing a dismissed ad.
                showingInterstitialAd.destroy();
                mInterstitialAdMap.remove(adParam.getId());
                adParam.setStatusClosed();
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i(TAG, "InterstitialAd onAdFailed " + "  reason = "	+ reason);
                // Removing the entry makes openIntersitial report openFail for this id.
                mInterstitialAdMap.remove(adParam.getId());
                adParam.setStatusLoadFail();
            }
        });
        interstitialAd.loadAd();
        // The ad is stored before the load finishes, so openIntersitial can reach showAd even
        // before onAdReady has fired.
        mInterstitialAdMap.put(adParam.getId(), interstitialAd);
    }

    @Override
    public void openIntersitial(ADParam adParam) {
        showingInterstitialAd = mInterstitialAdMap.get(adParam.getId());
        if(showingInterstitialAd != null) {
            // Success is not reported here; openSuccess comes later from onAdPresent.
            showingInterstitialAd.showAd(mActivity);
        }else {
            adParam.openFail();
        }
    }

    @Override
    public void closeIntersitial(ADParam adParam) {
    }

    @Override
    public void loadBanner(ADParam adParam) {
        // Built once and reused by every banner, full width and wrapped height, placed by the
        // gravities from ADManager.
        if(mBannerAdContainer == null)
        {
            int hGravity = ADManager.getInstance().getBannerHGravity();
            int vGravity = ADManager.getInstance().getBannerVGravity();
            mBannerAdContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            // OR-ing joins the two gravities, for example CENTER_HORIZONTAL with BOTTOM to pin the
            // strip at the bottom centre.
            lParams.gravity = hGravity | vGravity;
            mActivity.addContentView(mBannerAdContainer, lParams);
        }
        // No network request happens here; the banner is only fetched when openBanner creates the
        // AdView.
        adParam.setStatusLoadSuccess();
    }
    @Override
    public void openBanner(final ADParam adParam) {
        // Clearing first keeps a single AdView in the container; this needs loadBanner to have
        // created it.
        mBannerAdContainer.removeAllViews();

        adView = new AdView(mActivity, adParam.getCode());
        // 设置监听器
        adView.setListener(new AdViewListener() {

            @Override
            public void onAdReady(AdView adView) {
                Log.i(TAG, "banner-onAdReady");
            }

            @Override
            public void onAdShow(JSONObject info) {
                Log.i(TAG, "banner-onAdShow-" + info.toString());
                adParam.openSuccess();
            }

            @Override
            public void onAdClick(JSONObject info) {
                Log.i(TAG, "banner-onAdClick-" + info.toString());
                adParam.onClicked();

            }

            @Override
            public void onAdFailed(String reason) {
                Log.i(TAG, "banner-onAdFailed-" + reason);
                // Because loading was already reported as successful, a banner failure is reported
                // as an open failure.
                adParam.openFail();
            }

            @Override
            public void onAdSwitch() {
                Log.i(TAG, "banner-onAdSwitch");
            }

            @Override
            public void onAdClose(JSONObject info) {
                Log.i(TAG, "banner-onAdClose-" + info.toString());
                adParam.setStatusClosed();
            }
        });

        // 将adView添加到父控件中(注：该父控件不一定为您的根控件，只要该控件能通过addView能添加广告视图即可)
        mBannerAdContainer.addView(adView);
    }

    @Override
    public void closeBanner(ADParam adParam) {
        // The view is detached from the container before destroy so nothing destroyed stays in the
        // layout.
        mBannerAdContainer.removeView(adView);
        if (adView != null) {
            adView.destroy();
        }

        adParam.setStatusClosed();
        Log.d(TAG,"closeBanner-------");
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
