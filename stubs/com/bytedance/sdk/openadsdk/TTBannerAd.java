package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for a Headline banner (stubs/, not the SDK): a download ad (interaction type 4) as a
 * plain panel; it tells onAdShow once it is on screen, and a tap is a click that downloads the app.
 */
public class TTBannerAd {
    private final TTAdManager mManager;
    private final String mCode;
    private final View mView;
    private AdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTBannerAd(Context context, TTAdManager manager, String code) {
        mManager = manager;
        mCode = code;
        mView = StandIn.adView(context, "Headline banner " + code, () -> {
            if (mListener != null) {
                mListener.onAdClicked(getBannerView(), getInteractionType());
            }
            mManager.download(mCode, mDownloadListener);
        }, null);
    }

    public View getBannerView() {
        return mView;
    }

    public int getInteractionType() {
        return 4;
    }

    public void setBannerInteractionListener(final AdInteractionListener listener) {
        mListener = listener;
        StandIn.later(0, () -> {
            if (mView.isShown()) {
                listener.onAdShow(mView, getInteractionType());
            }
        });
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }
}
