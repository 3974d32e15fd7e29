package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT SDK's banner listener (stubs/, not the SDK). */
public interface BannerADListener {
    void onNoAD(AdError error);

    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
