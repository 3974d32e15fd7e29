package com.qq.e.comm.util;

/** Stand-in for the GDT SDK's error (stubs/, not the SDK). */
public class AdError {
    public static final AdError NO_AD = new AdError(5004, "no ad for an empty posId");
    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
