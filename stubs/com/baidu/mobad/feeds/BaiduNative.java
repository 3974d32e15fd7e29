package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the Baidu SDK's native ad request (stubs/, not the SDK): makeRequest answers on the
 * main looper with one ad.
 */
public class BaiduNative {
    private final String mAdPlaceId;
    private final BaiduNativeNetworkListener mListener;

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode errorCode);
    }

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        mAdPlaceId = adPlaceId;
        mListener = listener;
    }

    public void makeRequest() {
        StandIn.load(mAdPlaceId, () -> mListener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED),
                () -> mListener.onNativeLoad(Collections.singletonList(new NativeResponse(mAdPlaceId))));
    }
}
