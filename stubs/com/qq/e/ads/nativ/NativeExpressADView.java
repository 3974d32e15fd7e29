package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for one GDT express ad view (stubs/, not the SDK): render draws a plain panel with a
 * close mark on the main looper.
 */
public class NativeExpressADView extends FrameLayout {
    private final String mPosId;
    private final NativeExpressAD.NativeExpressADListener mListener;
    private boolean mDestroyed;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mPosId = posId;
        mListener = listener;
    }

    public void render() {
        StandIn.later(0, () -> {
            if (mDestroyed) {
                mListener.onRenderFail(this);
                return;
            }
            removeAllViews();
            addView(StandIn.adView(getContext(), "GDT express " + mPosId, () -> mListener.onADClicked(this),
                    () -> mListener.onADClosed(this)));
            mListener.onRenderSuccess(this);
            mListener.onADExposure(this);
        });
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
