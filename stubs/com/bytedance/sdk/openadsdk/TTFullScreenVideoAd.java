package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for a Headline full-screen video (stubs/, not the SDK): a plain full-screen panel that
 * plays for the stand-in's video time; closed before its end, it is skipped; a tap on it is a
 * click on the download bar.
 */
public class TTFullScreenVideoAd {
    private final TTAdManager mManager;
    private final String mCode;
    private FullScreenVideoAdInteractionListener mListener;
    private boolean mEnded;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(TTAdManager manager, String code) {
        mManager = manager;
        mCode = code;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandIn.fullScreen(activity, "Headline full-screen video " + mCode, () -> {
            mListener.onAdVideoBarClick();
            mManager.download(mCode, null);
        }, () -> {
            if (!mEnded) {
                mEnded = true;
                mListener.onSkippedVideo();
            }
            mListener.onAdClose();
        });
        mListener.onAdShow();
        StandIn.later(StandIn.VIDEO_MILLIS, () -> {
            if (!mEnded) {
                mEnded = true;
                mListener.onVideoComplete();
            }
        });
    }
}
