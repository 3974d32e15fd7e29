/*
 * Adapts the ad SDK to the BaseADAgent interface for splash, interstitial, banner and rewarded
 * video placements. loadAdSource must run first: it records the screen size and builds the static
 * ttAdManager and mTTAdNative that every request here uses and that HeadlineNativeAgent reuses.
 * Interstitials and videos load asynchronously, mark the ADParam loaded and are stored in maps
 * keyed by the param's id. The matching open method looks the ad up there and shows it, and the
 * dismiss callbacks remove it. Banners instead load and show in one step inside a container built
 * by loadBanner, and re-request themselves every 30 seconds through the Handler until closeBanner
 * cancels them.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import java.util.HashMap;

/**
 * Implements Runnable so the agent itself is the task posted for the banner refresh, and
 * TTAppDownloadListener so it can receive progress from download-type ads it shows.
 */
public class HeadlineAgent extends BaseADAgent implements TTAppDownloadListener, Runnable {

    private static final String TAG = "HeadlineAgent";
    private static final String AGENTNAME = "Headline";
    /**
     * Empty until loadAdSource runs; it is also handed to SplashActivity in openSplash.
     */
    private String mAppid = "";

    //广告管理器，单例
    public static TTAdNative mTTAdNative;

    /**
     * Shared by the Headline agents. HeadlineNativeAgent builds it only while mTTAdNative, the
     * client its views read, is still null.
     */
    public static TTAdManager ttAdManager;

    //bannerAdContainer mActivity.addContentView->mBannerAdContainer.addview(ad)
    private FrameLayout mBannerAdContainer = null;
    /**
     * An entry exists from onInteractionAdLoad until onAdDismiss; a second load for the same id
     * replaces the earlier ad.
     */
    private HashMap<Integer,TTInteractionAd> mInterstitialAdMap = new HashMap<>();
    /**
     * The no-argument Handler binds to the looper of the thread constructing the agent, so the
     * banner refresh runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Banner param that the pending refresh reopens; null means no refresh is wanted.
     */
    private ADParam mReloadParam;
    /**
     * Entries live from onRewardVideoAdLoad until onAdClose, so each loaded video can be shown
     * once before another loadVideo is needed.
     */
    private HashMap<Integer,TTRewardVideoAd> mVideoAdMap = new HashMap<Integer, TTRewardVideoAd>();
    //开始下载后提示
    private boolean isClicked ;

    /**
     * Fires when the delayed post runs; openBanner schedules the next post itself, so once started
     * the banner reloads every 30 seconds.
     */
    @Override
    public void run() {
        if (mReloadParam != null){
            openBanner(mReloadParam);
        }
    }
    /**
     * removeCallbacks drops any earlier post before adding the new one, so repeated openBanner
     * calls keep a single timer instead of stacking them.
     */
    private void reloadBannerDelay(ADParam adParam, long milis){
        mReloadParam = adParam;
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, milis);
    }
    /**
     * Clearing mReloadParam as well turns run into a no-op if it is still invoked.
     */
    private void cancleReloadBanner(){
        mHandler.removeCallbacks(this);
        mReloadParam = null;
    }

    public static TTAdManager getTtAdManager() {
        return ttAdManager;
    }
    /**
     * Overwritten by every successful video load; openVideo reads from mVideoAdMap, not from this
     * field.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Screen size in pixels, set by loadAdSource and zero before it; loadIntersitial and loadVideo
     * derive their requested image size from these.
     */
    private int width;
    private int height;
    
    public String getAgentName(){
        return AGENTNAME;
    }

    /**
     * Reports init as finished at once; the SDK manager is only configured later, in loadAdSource.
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

        // Reads the default display's metrics, whose pixel size is stored for later ad requests.
        WindowManager windowManager = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        //单例
        ttAdManager = TTAdManagerFactory.getInstance(mActivity);
        // Sets up the shared manager with the app id and the app label from getAppName, then
        // registers a download listener built on the application context.
        ttAdManager.setAppId(mAppid)
                .setName(getAppName(mActivity))
                //可选，落地页标题栏主题
                .setTitleBarTheme(0)
                //可选，允许SDK弹出通知
                .setAllowShowNotifiFromSDK(true)
                //可选，允许锁屏时展示落地页
                .setAllowLandingPageShowWhenScreenLock(true)
                //可选，用于处理apk下载及安装相关逻辑
                .setGlobalAppDownloadListener(new AppDownloadStatusListener(mActivity.getApplicationContext()));
        // Lets the SDK request any permissions it needs before the ad client is created below.
        ttAdManager.requestPermissionIfNecessary(mActivity.getApplicationContext());

        //创建广告对象
        mTTAdNative = ttAdManager.createAdNative(mActivity);
    }

    /**
     * Nothing is prefetched: SplashActivity loads and shows the splash itself, so loading reports
     * success immediately.
     */
    public void loadSplash(ADParam adParam){
        adParam.setStatusLoadSuccess();
    }
    //启动开屏广告Activity
    public void openSplash(ADParam adParam){
        // The ADParam is put into the intent, so it must be Parcelable or Serializable for
        // putExtra to accept it.
        Intent intent=new Intent(mActivity,SplashActivity.class);
        intent.putExtra("code",adParam.getCode());
        intent.putExtra("appid",mAppid);
        intent.putExtra("adparam",adParam);
        mActivity.startActivity(intent);
    }

    public void loadIntersitial(ADParam adParam){
        String codeId =adParam.getCode();
        //期望尺寸为屏幕宽度的0.8倍
        double expressWidth = width*0.8;
        // Both sides come from the screen width, so the requested image is square: a
        // 1080-pixel-wide screen asks for 864 x 864.
        double expressHeight =  width*0.8;

        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int) expressWidth,(int)expressHeight)
                .build();

        //step5:请求广告，异步请求
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "loadInteractionAd code: " + code + "  message: " + message);
                //加载失败
                adParam.setStatusLoadFail();
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                //加载成功
                Log.i(TAG, "onInteractionAdLoad:  " + ad.getInteractionType());
                adParam.setStatusLoadSuccess();
                // Maps the SDK's click, show and dismiss events onto the ADParam; dismissal also
                // drops the map entry so the same ad is not shown again.
                ad.setAdInteractionListener( new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "广告被点击");
                        // Flags the click so the next onDownloadActive shows its toast once.
                        isClicked=true;
                        adParam.onClicked();
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "被展示");
                        adParam.openSuccess();
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "插屏广告消失");
                        adParam.setStatusClosed();
                        mInterstitialAdMap.remove(adParam.getId());
                    }
                });
                //下载类型广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(HeadlineAgent.this); // 注册下载监听器
                }
                mInterstitialAdMap.put(adParam.getId(), ad);
            }
        });
    }

    /**
     * Shows only an ad already stored by loadIntersitial; with no entry nothing happens and the
     * ADParam status stays as it was.
     */
    public void openIntersitial(ADParam adParam){
        TTInteractionAd ttInteractionAd = mInterstitialAdMap.get(adParam.getId());
        if(null!=ttInteractionAd){
            // 弹出插屏广告
            ttInteractionAd.showInteractionAd(mActivity);
        }
    }

    /**
     * Nothing to do here; cleanup happens in the ad's onAdDismiss callback.
     */
    public void closeIntersitial(ADParam adParam){
        //不处理

    }


    
    //创建一个banner容器
    public void loadBanner(ADParam adParam){
        //创建一个全屏RelativeLayout，内部添加FrameLayout作为广告容器
        if(mBannerAdContainer == null){
            // ad 父布局
            RelativeLayout relativeLayout = new RelativeLayout(mActivity);
            // The full-screen RelativeLayout is built only once and added over the activity's
            // content; later loads reuse mBannerAdContainer.
            RelativeLayout.LayoutParams fullScreenLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //adview
            mBannerAdContainer = new FrameLayout(mActivity);
            // The banner strip spans the full width and is 50 dp tall, for example 150 pixels at
            // density 3.0.
            RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50));
            // The vertical and horizontal placement rules come from ADManager, so the banner's
            // position is set there.
            adViewLp.addRule(ADManager.getInstance().getBannerVRelativeLayout());
            adViewLp.addRule(ADManager.getInstance().getBannerHRelativeLayout());
            relativeLayout.addView(mBannerAdContainer , adViewLp);
            mActivity.addContentView(relativeLayout, fullScreenLp);
        }

        // Loading only prepares the container; the actual ad request happens in openBanner.
        adParam.setStatusLoadSuccess();
    }
    //在loadbanner之后调用
    public void openBanner(ADParam adParam){
        // The refresh is scheduled before the request is made, so a failed request is still
        // retried after 30 seconds.
        Log.i(TAG,"openBanner -----------");
        //30秒后自动再刷新广告
        reloadBannerDelay(adParam,30*1000);
        // The banner request asks for a fixed 640 x 100 image whatever the screen size.
        String codeId = adParam.getCode(); //该banner广告位对应的id
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 100)
                .build();

        //请求广告，异步请求
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // Marked both load-failed and open-failed because this one call serves as both the
                // load and the open step.
                adParam.setStatusLoadFail();
                adParam.openFail();
                Log.i(TAG,"loadBannerAd onError code: " + code + "  message: " + message);
            }
            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                Log.i(TAG,"loadBannerAd onBannerAdLoad ");
                if (ad == null) {
                    Log.i(TAG,"loadBannerAd onBannerAdLoad : ad == null");
                    adParam.setStatusLoadFail();
                    adParam.openFail();
                    return;
                }
                final View bannerView = ad.getBannerView();
                if (bannerView != null) {
                    // The old banner is cleared before the closed check, so a response arriving
                    // after closeBanner leaves the container empty rather than showing an ad.
                    mBannerAdContainer.removeAllViews();
                    if(adParam.getStatus() == ADParam.ADItemStaus_Closed){
                        Log.d(TAG,"loadBannerAd onBannerAdLoad :ADParam.ADItemStaus_Closed ,return");
                        return;
                    }
                    mBannerAdContainer.addView(bannerView);
                    ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener(){

                        @Override
                        public void onAdClicked(View view, int type) {
                            isClicked =true;
                            Log.i(TAG,"openBanner : onAdClicked");
                            adParam.onClicked();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // Fires for every refreshed banner, so openSuccess is reported again
                            // after each 30-second reload.
                            adParam.openSuccess();
                            Log.i(TAG,"openBanner : onAdShow");
                        }
                    });
                    //下载类型广告
                    if(ad.getInteractionType() == 4){
                        ad.setDownloadListener(HeadlineAgent.this);
                    }
                } else {
                    // With no view, the container keeps its previous banner and the ADParam status
                    // is left unchanged.
                    Log.i(TAG,"loadBannerAd onBannerAdLoad : ad.getBannerView() == null");
                }
            }
        });
    }

    public void closeBanner(ADParam adParam){
        // Cancelling the refresh first stops a pending run from reopening the banner after it has
        // been closed.
        cancleReloadBanner();
        //所有子view删除
        mBannerAdContainer.removeAllViews();
        //adparam 状态变更
        adParam.setStatusClosed();
        Log.i(TAG,"closeBanner -----------");
    }

    public void loadVideo(ADParam adParam){
        int screenOrientation = mActivity.getResources()
                .getConfiguration().orientation;
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParam.getCode())
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量
                .setImageAcceptedSize(width, height)//这个参数设置即可，不影响激励视频广告的size
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)//期望视频的播放方向：竖屏
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG,"loadVideo : onError"+message);
                adParam.setStatusLoadFail();
            }

            //视频广告视频素材下载完成回调
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //激励视频广告加载成功，返回TTRewardVideoAd,即可展示广告
                Log.e(TAG,"loadVideo : onIsReady");
                adParam.setStatusLoadSuccess();
                // The listener is attached before the ad is stored, so its events reach the
                // ADParam from the first showing.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The toast is shown on every tap of the video's bar, and the tap is also
                        // counted as a click on the ADParam.
                        Toast.makeText(mActivity.getApplicationContext(), "开始下载...", Toast.LENGTH_SHORT).show();
                        adParam.onClicked();
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG,"onAdClose");
                        adParam.setStatusClosed();
                        // Removing the entry means openVideo logs and does nothing until loadVideo
                        // stores a new ad for this id.
                        mVideoAdMap.remove(adParam.getId());

                    }

                    @Override
                    public void onVideoComplete() {
                        //播放完成即视为展示成功
                        Log.e(TAG,"onVideoComplete");
                        adParam.openSuccess();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }


                });
                mVideoAdMap.put(adParam.getId(),mttRewardVideoAd);

            }
        });

    }
    
    public void openVideo(ADParam adParam){
        // Looks up by ADParam id; a miss only logs and leaves the status unchanged.
        TTRewardVideoAd ttRewardVideoAd = mVideoAdMap.get(adParam.getId());
        if (ttRewardVideoAd  != null) {
            Log.d(TAG,"openVideo : showRewardVideoAd");
            //step6:在获取到广告后展示
            //该方法直接展示广告
            ttRewardVideoAd.showRewardVideoAd(mActivity);
        }else {
            Log.d(TAG,"openVideo : mttRewardVideoAd == null  请先加载广告");
        }
    }
    /**
     * Closing is left to the ad's own onAdClose callback.
     */
    public void closeVideo(ADParam adParam){

    }

    public void loadOfferWall(ADParam adParam){
    
    }
    
    public void openOfferWall(ADParam adParam){}
    
    /**
     * Looks up the app's label resource through the package info; returns null only when the
     * package lookup throws NameNotFoundException, and other exceptions propagate.
     */
    protected static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int stringId = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(stringId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * dp转px
     * @param dpValue
     */
    private static int dpToPx(float dpValue) {
        // Uses the system display density rather than the activity's; at density 2.75, 50 dp is
        // 137.5 and rounds to 138 pixels.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }

    @Override
    public void onIdle() {
        Log.d(TAG,"onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG,"onDownloadActive");
        // Progress callbacks repeat during a download, so clearing the flag after the first one
        // limits the toast to one per click.
        if(isClicked){
            Toast.makeText(mActivity, "开始下载", Toast.LENGTH_SHORT).show();
            isClicked = false;
        }

    }

    /**
     * The remaining download states are only logged.
     */
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG,"onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG,"onDownloadFailed");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d(TAG,"onDownloadFinished");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d(TAG,"onInstalled");
    }
}
