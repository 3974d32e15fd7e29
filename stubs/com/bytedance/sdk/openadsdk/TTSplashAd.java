package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for a Headline splash (stubs/, not the SDK): a plain panel with a skip mark; once its
 * listener is set it is shown, and its time is over after the stand-in's splash time.
 */
public class TTSplashAd {
    private final View mView;
    private AdInteractionListener mListener;
    private boolean mOver;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, String code) {
        mView = StandIn.adView(context, "Headline splash " + code, () -> {
            if (mListener != null) {
                mListener.onAdClicked(getSplashView(), 4);
            }
        }, () -> {
            if (!mOver && mListener != null) {
                mOver = true;
                mListener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        mListener = listener;
        StandIn.later(0, () -> listener.onAdShow(mView, 4));
        StandIn.later(StandIn.SPLASH_MILLIS, () -> {
            if (!mOver) {
                mOver = true;
                listener.onAdTimeOver();
            }
        });
    }
}
