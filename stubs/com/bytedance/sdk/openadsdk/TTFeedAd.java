package com.bytedance.sdk.openadsdk;

/** Stand-in for a Headline feed ad (stubs/, not the SDK): a native ad. */
public class TTFeedAd extends TTNativeAd {
    TTFeedAd(TTAdManager manager, String code) {
        super(manager, code);
    }
}
