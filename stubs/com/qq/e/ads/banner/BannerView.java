package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for the GDT SDK's banner (stubs/, not the SDK): loadAD answers on the main looper and
 * shows a plain panel with a close mark; with setRefresh it loads again every so many seconds
 * until destroyed.
 */
public class BannerView extends FrameLayout {
    private final String mPosId;
    private BannerADListener mListener;
    private int mRefreshSeconds;
    private boolean mDestroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        mPosId = posId;
    }

    public void setRefresh(int seconds) {
        mRefreshSeconds = seconds;
    }

    public void setADListener(BannerADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        StandIn.load(mPosId, () -> mListener.onNoAD(AdError.NO_AD), () -> {
            if (mDestroyed) {
                return;
            }
            removeAllViews();
            addView(StandIn.adView(getContext(), "GDT banner " + mPosId, () -> mListener.onADClicked(),
                    () -> mListener.onADClosed()));
            mListener.onADReceiv();
            mListener.onADExposure();
            if (mRefreshSeconds > 0) {
                StandIn.later(mRefreshSeconds * 1000L, this::loadAD);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
