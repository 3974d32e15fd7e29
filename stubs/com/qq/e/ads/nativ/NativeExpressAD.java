package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the GDT SDK's express ad request (stubs/, not the SDK): loadAD answers on the main
 * looper with the views asked for.
 */
public class NativeExpressAD {
    private final Context mContext;
    private final String mPosId;
    private final NativeExpressADListener mListener;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    /**
     * This stub ignores the size and appId, unlike the GDT SDK, which uses both.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * This stub ignores the options, unlike the GDT SDK, which applies them to its video express
     * ads.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(final int count) {
        StandIn.load(mPosId, () -> mListener.onNoAD(AdError.NO_AD), () -> {
            List<NativeExpressADView> views = new ArrayList<NativeExpressADView>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(mContext, mPosId, mListener));
            }
            mListener.onADLoaded(views);
        });
    }
}
