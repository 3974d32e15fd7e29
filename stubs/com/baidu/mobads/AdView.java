package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import standin.StandIn;

/**
 * Stand-in for the Baidu SDK's banner view (stubs/, not the SDK): it loads its ad on the main
 * looper after it is made and shows it as a plain panel with a close mark.
 */
public class AdView extends RelativeLayout {
    private static String sAppSid;
    private AdViewListener mListener;
    private boolean mDestroyed;

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    public AdView(final Context context, final String adPlaceId) {
        super(context);
        final JSONObject info = new JSONObject();
        try {
            info.put("appsid", sAppSid).put("adPlaceId", adPlaceId);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        StandIn.load(adPlaceId, () -> mListener.onAdFailed("no ad for an empty adPlaceId"), () -> {
            if (mDestroyed) {
                return;
            }
            addView(StandIn.adView(context, "Baidu banner " + adPlaceId, () -> mListener.onAdClick(info), () -> {
                removeAllViews();
                mListener.onAdClose(info);
            }));
            mListener.onAdReady(this);
            mListener.onAdShow(info);
        });
    }

    public void setListener(AdViewListener listener) {
        mListener = listener;
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
