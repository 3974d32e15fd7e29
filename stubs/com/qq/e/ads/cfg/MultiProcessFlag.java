package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's multi-process switch (stubs/, not the SDK): the stand-in runs in one process and ignores it. */
public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
