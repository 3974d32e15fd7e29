package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the GDT SDK's native video ad request (stubs/, not the SDK): loadAD answers on the
 * main looper with the video ads asked for.
 */
public class NativeMediaAD {
    private final Context mContext;
    private final String mPosId;
    private final NativeMediaADListener mListener;

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> list);

        void onNoAD(AdError error);
    }

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        mContext = context;
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD(final int count) {
        StandIn.load(mPosId, () -> mListener.onNoAD(AdError.NO_AD), () -> {
            List<NativeMediaADData> ads = new ArrayList<NativeMediaADData>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeMediaADData(mPosId));
            }
            mListener.onADLoaded(ads);
        });
    }
}
