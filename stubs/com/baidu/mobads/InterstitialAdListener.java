package com.baidu.mobads;

/** Stand-in for the Baidu SDK's interstitial listener (stubs/, not the SDK). */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd interstitialAd);

    void onAdDismissed();

    void onAdFailed(String reason);
}
