package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for the GDT SDK's interstitial (stubs/, not the SDK): loadAD answers on the main
 * looper; show shows a plain full-screen panel.
 */
public class InterstitialAD {
    private final Activity mActivity;
    private final String mPosId;
    private InterstitialADListener mListener;
    private boolean mReady;

    /**
     * In this stub appId is ignored and only posId decides whether a load succeeds, unlike the GDT
     * SDK, which uses the app ID.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        StandIn.load(mPosId, () -> mListener.onNoAD(AdError.NO_AD), () -> {
            mReady = true;
            mListener.onADReceive();
        });
    }

    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        StandIn.fullScreen(mActivity, "GDT interstitial " + mPosId, () -> mListener.onADClicked(),
                () -> mListener.onADClosed());
        mListener.onADOpened();
        mListener.onADExposure();
    }

    public void destroy() {
        mReady = false;
    }
}
