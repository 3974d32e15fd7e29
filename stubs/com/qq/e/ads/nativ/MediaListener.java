package com.qq.e.ads.nativ;

/** Stand-in for the GDT SDK's video listener (stubs/, not the SDK). */
public interface MediaListener {
    void onVideoComplete();
}
