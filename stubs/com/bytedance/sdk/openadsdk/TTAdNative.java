/*
 * Each loader passes its slot through the shared load step. A failure reaches the listener's
 * onError, and a success hands it a new ad object built with the manager and the slot's code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the Headline SDK's ad client (stubs/, not the SDK): each load answers on the main
 * looper, with onError for an empty code id.
 */
public class TTAdNative {
    private final Context mContext;
    private final TTAdManager mManager;

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    TTAdNative(Context context, TTAdManager manager) {
        mContext = context;
        mManager = manager;
    }

    private void load(final AdSlot slot, final ErrorListener listener, final Runnable onLoad) {
        StandIn.load(slot.getCodeId(), () -> listener.onError(40006, "no ad for an empty code id"), onLoad);
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        load(slot, listener, () -> listener.onInteractionAdLoad(new TTInteractionAd(mManager, slot.getCodeId())));
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        load(slot, listener, () -> listener.onBannerAdLoad(new TTBannerAd(mContext, mManager, slot.getCodeId())));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(mManager, slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(mManager, slot.getCodeId()));
            listener.onFullScreenVideoCached();
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener, () -> {
            List<TTFeedAd> ads = new ArrayList<TTFeedAd>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTFeedAd(mManager, slot.getCodeId()));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    /**
     * This stub ignores timeout and never calls onTimeout. The SDK calls onTimeout when the splash
     * ad does not arrive in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        load(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(mContext, slot.getCodeId())));
    }
}
