package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for one GDT native ad (stubs/, not the SDK): an app ad whose click downloads the app,
 * told through its app status and onADStatusChanged: 0 not downloaded, 4 downloading with its
 * progress, 8 downloaded.
 */
public class NativeADDataRef {
    private final String mPosId;
    private final NativeAD.NativeAdListener mListener;
    private int mStatus = 0;
    private int mProgress = 0;

    NativeADDataRef(String posId, NativeAD.NativeAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public String getTitle() {
        return "GDT native ad " + mPosId;
    }

    public String getDesc() {
        return "广告 AD, stand-in for position " + mPosId;
    }

    public String getIconUrl() {
        return StandIn.imageUrl(mPosId + "_icon");
    }

    public String getImgUrl() {
        return StandIn.imageUrl(mPosId);
    }

    public int getAPPScore() {
        return 4;
    }

    public boolean isAPP() {
        return true;
    }

    public int getAPPStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    /** An exposure counts only for a view that shows the ad; one reported on no view is lost. */
    public void onExposured(View view) {
        if (view != null) {
            Log.i("NativeAD", "exposure " + mPosId);
        }
    }

    public void onClicked(View view) {
        if (mStatus != 0 && mStatus != 16) {
            return;
        }
        for (int step = 0; step <= 2; step++) {
            final int progress = step * 50;
            StandIn.later(step * 1000L, () -> {
                mProgress = progress;
                mStatus = progress < 100 ? 4 : 8;
                mListener.onADStatusChanged(this);
            });
        }
    }
}
