/*
 * Serves full-screen video ads through the interstitial calls of the base agent; its other ad
 * types do nothing. loadAdSource must run first. It reads the app id and screen size, sets up the
 * manager held in HeadlineAgent.ttAdManager, and creates the static mTTAdNative that
 * loadIntersitial uses. Each loaded ad is stored in mVideoAdMap under its ADParam id.
 * openIntersitial shows the stored ad, and closing the ad removes its entry, so each id needs a
 * fresh load before it can be shown again.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import java.util.HashMap;

public class HeadlineNativeMAgent extends BaseADAgent {

    public static final String AGENTNAME = "HeadlineNativeM";
    public static final String TAG = "HeadlineNativeMAgent";
    /**
     * Static, so it is shared by every instance, and each call to loadAdSource replaces it with a
     * new native loader.
     */
    public static TTAdNative mTTAdNative;
    String mAppid = "";

    /**
     * 屏幕宽高
     */
    private int width,height;
    /**
     * 穿山甲广告实例
     */
    private TTFullScreenVideoAd mttFullScreenVideoAd;
    /**
     * An entry is added when a load succeeds and removed in onAdClose. A second successful load
     * for the same id replaces the earlier ad.
     */
    private HashMap<Integer,TTFullScreenVideoAd> mVideoAdMap = new HashMap<>();

    public String getAgentName() {

        return AGENTNAME;
    }

    @Override
    public boolean init(Activity act) {
        super.init(act);

        // Reports the init as finished at once; the SDK itself is set up later, in loadAdSource.
        onInitFinish();
        return true;
    }

    /**
     * 载入广告源的约定接口
     */
    @Override
    public void loadAdSource(ADSourceParam sourceParam) {

        mAppid = sourceParam.getAppId();


        WindowManager windowManager = mActivity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        // Pixel size of the default display, for example 1080 by 1920. loadIntersitial passes it
        // as the accepted image size, and both values stay 0 until this method has run.
        width = dm.widthPixels;
        height = dm.heightPixels;

        /**
         * 初始化
         */

        HeadlineAgent.ttAdManager = TTAdManagerFactory.getInstance(mActivity);
        // Configures the static manager in HeadlineAgent, so this changes state that other code
        // reading that field also sees.
        HeadlineAgent.ttAdManager.setAppId(mAppid)
                .setName(HeadlineAgent.getAppName(mActivity))
                .setTitleBarTheme(0)
                .setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .setGlobalAppDownloadListener(new AppDownloadStatusListener(mActivity.getApplicationContext()));
        HeadlineAgent.ttAdManager.requestPermissionIfNecessary(mActivity.getApplicationContext());
        // Must come after the manager is configured above; loadIntersitial dereferences this
        // field.
        mTTAdNative = HeadlineAgent.ttAdManager.createAdNative(mActivity);
    }

    @Override
    public void loadSplash(ADParam adParam) {
    }

    @Override
    public void openSplash(ADParam adParam) {

    }

    @Override
    public void loadIntersitial(final ADParam adParam) {
        Log.i(TAG,"NativeIntersitial    adParam.getId:"+adParam.getId());
        //获取屏幕方向
        int orientation = mActivity.getResources().getConfiguration().orientation;

        // The ad code comes from adParam, and the image size comes from the width and height saved
        // in loadAdSource.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getCode())
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(width, height)
                .setRewardName("金币") //奖励品名称
                .setRewardAmount(3)  //奖励数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();

        //请求全屏视频广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadVideo : onError" + message);
                // Nothing is stored on failure, so a later openIntersitial for this id only logs
                // that no ad exists.
                adParam.setStatusLoadFail();
            }
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "loadVideo : onIsReady");
                // The status is marked successful before the interaction listener is attached and
                // before the map entry is added.
                adParam.setStatusLoadSuccess();

                // The mttFullScreenVideoAd field is overwritten by each load, so the listener
                // below works on this ad; the map entry, not the field, is what gets shown.
                mttFullScreenVideoAd = ad;
                mttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new  TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Shows a short toast and reports the click to adParam.
                        Toast.makeText(mActivity.getApplicationContext(), "开始下载...", Toast.LENGTH_SHORT).show();
                        adParam.onClicked();
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "onAdClose");
                        adParam.setStatusClosed();
                        // After the close, the id has no entry, so another open requires another
                        // loadIntersitial.
                        mVideoAdMap.remove(adParam.getId());
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "onVideoComplete");
                        // Success is reported only when the video finishes; onAdShow and
                        // onSkippedVideo report nothing.
                        adParam.openSuccess();

                    }
                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Stores this load's ad under the request id; openIntersitial looks it up by the
                // same id.
                mVideoAdMap.put(adParam.getId(),mttFullScreenVideoAd);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    @Override
    public void openIntersitial(ADParam adParam) {
        // Looks up by the id that was used at load time; if no load succeeded or the ad was
        // already closed, the lookup returns null.
        TTFullScreenVideoAd ttIntersitialAd = mVideoAdMap.get(adParam.getId());
        if(ttIntersitialAd!=null){
            Log.d(TAG, "openVideo : showFullScreenVideoAd");
            ttIntersitialAd.showFullScreenVideoAd(mActivity);
        }else{
            Log.d(TAG, "openVideo : TTFullScreenVideoAd == null  请先加载广告");
        }

    }

    @Override
    public void closeIntersitial(ADParam adParam) {
    }

    @Override
    public void loadBanner(ADParam adParam) {


    }

    @Override
    public void openBanner(ADParam adParam) {

    }

    @Override
    public void closeBanner(ADParam adParam) {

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

    @Override
    public void onDestroy(Activity act) {
        // Only the base cleanup runs; the stored ads and the static loader are left as they are.
        super.onDestroy(act);
    }

}
