package com.baidu.mobad.feeds;

/** Stand-in for the Baidu SDK's native error codes (stubs/, not the SDK). */
public enum NativeErrorCode {
    LOAD_AD_FAILED
}
