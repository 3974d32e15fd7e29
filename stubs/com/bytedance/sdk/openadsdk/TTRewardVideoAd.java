package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for a Headline reward video (stubs/, not the SDK): a plain full-screen panel that
 * plays for the stand-in's video time, then tells the video's end and the reward; a tap on it is
 * a click on the download bar.
 */
public class TTRewardVideoAd {
    private final TTAdManager mManager;
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;
    private boolean mClosed;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    TTRewardVideoAd(TTAdManager manager, AdSlot slot) {
        mManager = manager;
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        StandIn.fullScreen(activity, "Headline reward video " + mSlot.getCodeId(), () -> {
            mListener.onAdVideoBarClick();
            mManager.download(mSlot.getCodeId(), null);
        }, () -> {
            mClosed = true;
            mListener.onAdClose();
        });
        mListener.onAdShow();
        StandIn.later(StandIn.VIDEO_MILLIS, () -> {
            if (!mClosed) {
                mListener.onVideoComplete();
                mListener.onRewardVerify(true, mSlot.getRewardAmount(), mSlot.getRewardName());
            }
        });
    }
}
