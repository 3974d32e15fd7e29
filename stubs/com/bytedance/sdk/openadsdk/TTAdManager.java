package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the Headline SDK's manager (stubs/, not the SDK): keeps the app name and the global
 * download listener (the other settings serve no ad service here), makes the ad clients, and runs
 * the app downloads of download ads through the download listeners.
 */
public class TTAdManager {
    private String mName;
    private TTAppDownloadListener mGlobalDownloadListener;

    public TTAdManager setAppId(String appId) {
        return this;
    }

    public TTAdManager setName(String name) {
        mName = name;
        return this;
    }

    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        return this;
    }

    public TTAdManager setGlobalAppDownloadListener(TTAppDownloadListener listener) {
        mGlobalDownloadListener = listener;
        return this;
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }

    /**
     * Downloads the app of a clicked download ad, on the main looper's clock: half of it after
     * one second, all of it after two. adListener may be null.
     */
    void download(String code, final TTAppDownloadListener adListener) {
        final long total = 3L * 1024 * 1024;
        final String fileName = "standin_" + code + ".apk";
        final String appName = "Stand-in app " + code + " (" + mName + ")";
        for (int step = 0; step <= 2; step++) {
            final long current = total * step / 2;
            StandIn.later(step * 1000L, () -> {
                for (TTAppDownloadListener l : new TTAppDownloadListener[]{mGlobalDownloadListener, adListener}) {
                    if (l == null) {
                        continue;
                    }
                    if (current < total) {
                        l.onDownloadActive(total, current, fileName, appName);
                    } else {
                        l.onDownloadFinished(total, fileName, appName);
                    }
                }
            });
        }
    }
}
