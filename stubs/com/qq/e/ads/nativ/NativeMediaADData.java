package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for one GDT native video ad (stubs/, not the SDK): bound to a MediaView it shows a
 * plain panel for the video and, when it autoplays, ends after the stand-in's video time.
 */
public class NativeMediaADData {
    private final String mPosId;
    private MediaListener mMediaListener;

    NativeMediaADData(String posId) {
        mPosId = posId;
    }

    public String getTitle() {
        return "GDT native video " + mPosId;
    }

    public void setMediaListener(MediaListener listener) {
        mMediaListener = listener;
    }

    public void bindView(MediaView view, boolean autoPlay) {
        view.removeAllViews();
        view.addView(StandIn.adView(view.getContext(), "GDT video " + mPosId, () -> onClicked(view), null));
        if (autoPlay) {
            StandIn.later(StandIn.VIDEO_MILLIS, () -> {
                if (mMediaListener != null) {
                    mMediaListener.onVideoComplete();
                }
            });
        }
    }

    public void onExposured(View view) {
        Log.i("NativeMediaAD", "exposure " + mPosId);
    }

    public void onClicked(View view) {
        Log.i("NativeMediaAD", "click " + mPosId);
    }
}
