package com.qq.e.ads.nativ;

/** Stand-in for the GDT SDK's express ad size (stubs/, not the SDK): the stand-in's panels size themselves. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
