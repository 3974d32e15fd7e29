package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import standin.StandIn;

/**
 * Stand-in for the Baidu SDK's splash (stubs/, not the SDK): on the main looper it puts a plain
 * panel into the container, and dismisses it when its time is over or it is skipped.
 */
public class SplashAd {
    private boolean mDismissed;

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener,
                    final String adPlaceId, final boolean canClick) {
        StandIn.load(adPlaceId, () -> listener.onAdFailed("no ad for an empty adPlaceId"), () -> {
            Runnable dismiss = () -> {
                if (!mDismissed) {
                    mDismissed = true;
                    listener.onAdDismissed();
                }
            };
            container.addView(StandIn.adView(context, "Baidu splash " + adPlaceId, () -> {
                if (canClick) {
                    listener.onAdClick();
                }
            }, dismiss));
            listener.onAdPresent();
            StandIn.later(StandIn.SPLASH_MILLIS, dismiss);
        });
    }
}
