package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for a Headline native ad (stubs/, not the SDK): its texts and pictures that StandIn
 * serves over HTTP; a registered view tells onAdShow once it is on screen, and a tap on the clickable view
 * is a click that downloads the app.
 */
public class TTNativeAd {
    private final TTAdManager mManager;
    private final String mCode;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(TTAdManager manager, String code) {
        mManager = manager;
        mCode = code;
    }

    /**
     * Fixed text built from the code; the SDK gives the served ad's own title.
     */
    public String getTitle() {
        return "Headline native ad " + mCode;
    }

    public String getDescription() {
        return "广告 AD, stand-in for code " + mCode;
    }

    public TTImage getIcon() {
        return new TTImage(StandIn.imageUrl(mCode + "_icon"));
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(StandIn.imageUrl(mCode)));
    }

    public void registerViewForInteraction(final ViewGroup container, View clickView, final AdInteractionListener listener) {
        clickView.setOnClickListener(v -> {
            listener.onAdClicked(v, this);
            mManager.download(mCode, null);
        });
        StandIn.later(0, () -> {
            if (container.isShown()) {
                listener.onAdShow(this);
            }
        });
    }
}
