package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the Baidu SDK's interstitial (stubs/, not the SDK): loadAd answers on the main
 * looper; showAd shows a plain full-screen panel.
 */
public class InterstitialAd {
    private final String mAdPlaceId;
    private InterstitialAdListener mListener;
    private boolean mReady;

    public InterstitialAd(Context context, String adPlaceId) {
        mAdPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        StandIn.load(mAdPlaceId, () -> mListener.onAdFailed("no ad for an empty adPlaceId"), () -> {
            mReady = true;
            mListener.onAdReady();
        });
    }

    public void showAd(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        StandIn.fullScreen(activity, "Baidu interstitial " + mAdPlaceId, () -> mListener.onAdClick(this),
                () -> mListener.onAdDismissed());
        mListener.onAdPresent();
    }

    public void destroy() {
        mReady = false;
    }
}
