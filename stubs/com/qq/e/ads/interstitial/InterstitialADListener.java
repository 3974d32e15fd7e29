package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT SDK's interstitial listener (stubs/, not the SDK). */
public interface InterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
