package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Headline SDK's entry point (stubs/, not the SDK): one manager for the app. */
public class TTAdManagerFactory {
    private static TTAdManager sManager;

    public static synchronized TTAdManager getInstance(Context context) {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }
}
