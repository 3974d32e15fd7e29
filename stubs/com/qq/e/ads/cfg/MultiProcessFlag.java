package com.qq.e.ads.cfg;

/** Stand-in for the GDT SDK's multi-process switch (stubs/, not the SDK); the stand-in runs in one process. */
public class MultiProcessFlag {
    private static boolean sMultiProcess;

    public static void setMultiProcess(boolean multiProcess) {
        sMultiProcess = multiProcess;
    }
}
