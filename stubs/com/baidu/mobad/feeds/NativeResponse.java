package com.baidu.mobad.feeds;

import android.util.Log;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for one Baidu native ad (stubs/, not the SDK): its texts and a picture that StandIn
 * serves over HTTP.
 */
public class NativeResponse {
    private final String mAdPlaceId;

    NativeResponse(String adPlaceId) {
        mAdPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "Baidu native ad " + mAdPlaceId;
    }

    public String getDesc() {
        return "广告 AD, stand-in for position " + mAdPlaceId;
    }

    public String getIconUrl() {
        return StandIn.imageUrl(mAdPlaceId + "_icon");
    }

    public String getImageUrl() {
        return StandIn.imageUrl(mAdPlaceId);
    }

    public void recordImpression(View view) {
        Log.i("BaiduNative", "impression " + mAdPlaceId);
    }

    public void handleClick(View view) {
        Log.i("BaiduNative", "click " + mAdPlaceId);
    }
}
