package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for a Headline interstitial (stubs/, not the SDK): a download ad (interaction type 4)
 * shown as a plain full-screen panel; a tap is a click and downloads the app.
 */
public class TTInteractionAd {
    private final TTAdManager mManager;
    private final String mCode;
    private AdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    TTInteractionAd(TTAdManager manager, String code) {
        mManager = manager;
        mCode = code;
    }

    public int getInteractionType() {
        return 4;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    public void showInteractionAd(Activity activity) {
        StandIn.fullScreen(activity, "Headline interstitial " + mCode, () -> {
            mListener.onAdClicked();
            mManager.download(mCode, mDownloadListener);
        }, () -> mListener.onAdDismiss());
        mListener.onAdShow();
    }
}
