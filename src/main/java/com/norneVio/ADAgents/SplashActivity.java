/*
 * Shows a splash ad and then hands control to SplashManager. Three paths compete to move on: the
 * delayed MSG_GO_MAIN message, the SDK's load and interaction callbacks, and onResume after the
 * activity has been stopped. Every load callback sets mHasLoaded, so the delayed message no longer
 * acts once any of them has fired. A successful load also clears the handler's queue.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.norneVio.Headline.R;
import com.norneVio.SplashManager;

/**
 * 展示开屏广告，广告结束、加载失败或超时后跳转到主页面。
 */
public class SplashActivity extends Activity implements WeakHandler.IHandler {

    private static String TAG = "SplashActivity";
    /**
     * Set by every load callback; handleMsg reads it to decide whether the timeout should still
     * navigate.
     */
    private boolean mHasLoaded;
    private FrameLayout mSplashContainer;
    /**
     * Used as the delay in milliseconds for the fallback message, and also passed to the SDK's
     * loadSplashAd as its timeout.
     */
    private static final int AD_TIME_OUT = 500;
    /**
     * Set in onStop; the next onResume then goes straight to the main page instead of waiting for
     * the ad.
     */
    private boolean mForceGoMain;
    private static final int MSG_GO_MAIN = 1;
    private TTAdNative mTTAdNative;
    private static TTAdManager ttAdManager;
    /**
     * Delivers messages to handleMsg in this activity.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_headline);
        //开屏广告容器
        mSplashContainer = findViewById(R.id.splash_container);

        //超时后跳转
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        //第三方传入
        String pid = getIntent().getStringExtra("code");
        // Both extras are null when the intent lacks them, and they are passed straight to the SDK
        // setup and the ad request.
        String appid = getIntent().getStringExtra("appid");

        //头条初始化
        ttAdManager = TTAdManagerFactory.getInstance(this);
        // The app id comes from the launching intent rather than from an ADSourceParam, and the
        // title bar theme is 1 here.
        ttAdManager.setAppId(appid)
                .setName(HeadlineAgent.getAppName(this))
                .setTitleBarTheme(1)
                .setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .setGlobalAppDownloadListener(new AppDownloadStatusListener(this));
        mTTAdNative = ttAdManager.createAdNative(this);

        // The fallback message is queued before the request starts, so navigation can happen even
        // if no callback ever arrives.
        loadSplashAd(pid);
    }

    @Override
    protected void onResume() {
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            // Removes the pending timeout so it cannot trigger a second navigation after this one.
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd(String codeId) {
        // Requests a fixed 1080 by 1920 image instead of the measured screen size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Does not clear the handler; when the delayed message runs later, it sees
                // mHasLoaded set to true and does nothing.
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Cancels the fallback even when ad is null, so a null ad goes to the main page at
                // once.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                //获取SplashView
                View splashView = ad.getSplashView();
                // Clears the container first, so only this ad's view is shown in it.
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(splashView);

                // Skip and time-over both leave for the main page; click and show only log.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // All exits from this screen go through SplashManager with this activity as the argument.
        SplashManager.getInstance().onEnterMainActivity(this);
    }

    private void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // Navigates only if no load callback has arrived within the delay.
                if (!mHasLoaded) {
                    goToMainActivity();
                }
                break;
        }

    }
}
