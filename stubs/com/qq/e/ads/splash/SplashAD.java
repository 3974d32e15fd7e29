package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for the GDT SDK's splash (stubs/, not the SDK): on the main looper it puts a plain
 * panel into the container, ticks each second, and dismisses when its time is over or the skip
 * view is tapped.
 */
public class SplashAD {
    private boolean mDismissed;

    public SplashAD(final Activity activity, final ViewGroup container, View skipContainer, String appId,
                    final String posId, final SplashADListener listener, int fetchDelay) {
        StandIn.load(posId, () -> listener.onNoAD(AdError.NO_AD), () -> {
            Runnable dismiss = () -> {
                if (!mDismissed) {
                    mDismissed = true;
                    listener.onADDismissed();
                }
            };
            container.addView(StandIn.adView(activity, "GDT splash " + posId, listener::onADClicked, null));
            skipContainer.setOnClickListener(v -> dismiss.run());
            listener.onADPresent();
            for (long at = 0; at < StandIn.SPLASH_MILLIS; at += 1000) {
                final long left = StandIn.SPLASH_MILLIS - at;
                StandIn.later(at, () -> {
                    if (!mDismissed) {
                        listener.onADTick(left);
                    }
                });
            }
            StandIn.later(StandIn.SPLASH_MILLIS, dismiss);
        });
    }
}
