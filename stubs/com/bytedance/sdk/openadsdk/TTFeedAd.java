package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for a Headline feed ad (stubs/, not the SDK): a native ad. */
public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, TTAdManager manager, String code) {
        super(context, manager, code);
    }
}
