package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the GDT SDK's native ad request (stubs/, not the SDK): loadAD answers on the main
 * looper with the ads asked for; they are app ads.
 */
public class NativeAD {
    private final String mPosId;
    private final NativeAdListener mListener;

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ref);

        void onADError(NativeADDataRef ref, AdError error);
    }

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD(final int count) {
        StandIn.load(mPosId, () -> mListener.onNoAD(AdError.NO_AD), () -> {
            List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeADDataRef(mPosId, mListener));
            }
            mListener.onADLoaded(ads);
        });
    }
}
