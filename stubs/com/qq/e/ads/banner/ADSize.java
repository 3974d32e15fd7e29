package com.qq.e.ads.banner;

/** Stand-in for the GDT SDK's banner sizes (stubs/, not the SDK). */
public enum ADSize {
    BANNER
}
