/*
 * Adapts the GDT native express ad SDK to the BaseADAgent contract for interstitial and banner
 * placements, while the splash, video and offer wall hooks do nothing. Each load builds a new
 * NativeExpressAD, asks for one ad and keeps the first returned view in a map keyed by the ADParam
 * id. Open looks that view up, attaches it to a dialog or to a bottom-anchored container and then
 * renders it. Closing, either by the caller or through the SDK close callback, destroys the shown
 * view and drops its map entry. loadAdSource should run before any load so the app id is set, and
 * a load must succeed before open can find anything.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.GDTnativeAD.NativeExpressDialog;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GDTNativeExpressAgent extends BaseADAgent {

    private final static String TAG = "GDTNativeExpressAgent";
    public final static String AGENTNAME = "gdtNativeM";
    /**
     * App id passed to every NativeExpressAD constructor; loads made before loadAdSource pass the
     * initial value.
     */
    private String mAppid = "";


    /**
     * Most recent ad objects and their first views; each load overwrites them.
     */
    private NativeExpressAD nativeExpressIntersitialAD;
    private NativeExpressADView nativeExpressIntersitialADView;
    private NativeExpressAD nativeExpressBannerAD;
    private NativeExpressADView nativeExpressBannerADView;
    /**
     * Loaded views not yet destroyed, keyed by ADParam id and shared by both banner and
     * interstitial slots; a later load under the same id replaces the entry.
     */
    private HashMap<Integer, NativeExpressADView> nativeExpressADViewMap = new HashMap<Integer, NativeExpressADView>();
    /**
     * View currently in the dialog; set by openIntersitial and cleared by closeIntersitial or the
     * interstitial onADClosed callback.
     */
    private NativeExpressADView showingNativeExpressIntersitialADView;
    /**
     * Created lazily on the first interstitial load and then reused for every later interstitial.
     */
    private NativeExpressDialog nativeExpressDialog;
    private NativeExpressADView showingNativeExpressBannerADView;
    /**
     * Created once on the first banner load and reused for every banner.
     */
    private FrameLayout bannerContainer;

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        Log.d(TAG, "init");
        // Finishes at once because no SDK setup happens here; each ad object is built at load
        // time.
        onInitFinish();
        return true;
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    @Override
    public void loadAdSource(ADSourceParam param) {
        Log.d(TAG, "loadAdSource");
        mAppid = param.getAppId();
    }

    @Override
    public void loadSplash(ADParam adParam) {

    }

    @Override
    public void openSplash(ADParam adParam) {

    }

    @Override
    public void loadIntersitial(final ADParam adParam) {
        Log.d(TAG, "loadIntersitial");
        // The dialog is made non-cancelable, so the back key cannot dismiss it; only the close
        // paths below do.
        if (nativeExpressDialog == null)
        {
            Log.d(TAG, "loadIntersitial2");
            nativeExpressDialog = new NativeExpressDialog(mActivity, com.norneVio.GDT.R.style.NativeExpressDialog);
            nativeExpressDialog.setCancelable(false);
        }
        // Full width with auto height lets the SDK size the creative to the screen width.
        nativeExpressIntersitialAD = new NativeExpressAD(mActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                mAppid, adParam.getCode(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i(TAG, "loadIntersitial-onADLoaded: " + list.size());
                // Only one ad is requested by loadAD(1), so only the first element is used.
                nativeExpressIntersitialADView = list.get(0);
                // Stored under the request id so openIntersitial can retrieve this exact view
                // later.
                nativeExpressADViewMap.put(adParam.getId(), nativeExpressIntersitialADView);
                adParam.setStatusLoadSuccess();
            }
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadIntersitial-onRenderFail");
                // A failed render marks the request as a load failure and drops the entry, so a
                // later open finds nothing.
                adParam.setStatusLoadFail();
                nativeExpressADViewMap.remove(adParam.getId());
                if (nativeExpressDialog != null) {
                    nativeExpressDialog.dismiss();
                }
                if (showingNativeExpressIntersitialADView != null) {
                    showingNativeExpressIntersitialADView.destroy();
                    nativeExpressADViewMap.remove(adParam.getId());
                }
            }
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadIntersitial-onRenderSuccess");
                // Rendering only starts in openIntersitial after the dialog is shown, so a
                // successful render is treated as the ad being opened.
                adParam.setStatusOpened();
            }
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadIntersitial-onADExposure");
            }
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadIntersitial-onADClicked");
                adParam.onClicked();
            }
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadIntersitial-onADClosed");
                if (nativeExpressDialog != null) {
                    nativeExpressDialog.dismiss();
                }
                // The showing field is cleared after destroy, so a later close or render failure
                // does not destroy the same view again.
                if (showingNativeExpressIntersitialADView != null) {
                    showingNativeExpressIntersitialADView.destroy();
                    showingNativeExpressIntersitialADView = null;
                    nativeExpressADViewMap.remove(adParam.getId());
                }
                // Status is reported closed only after the dialog and view are cleaned up.
                adParam.setStatusClosed();
            }
            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadIntersitial-onADLeftApplication");
            }
            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, String.format("loadIntersitial-onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                // No view was stored on this path, so there is no map entry to remove.
                adParam.setStatusLoadFail();
                if (nativeExpressDialog != null) {
                    nativeExpressDialog.dismiss();
                }
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
                Log.i(TAG, "loadIntersitial-onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
                Log.i(TAG, "loadIntersitial-onADCloseOverlay");
            }
        });
        // Video creatives autoplay muted; the same options are applied to banners below.
        nativeExpressIntersitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // The result arrives asynchronously through onADLoaded or onNoAD above.
        nativeExpressIntersitialAD.loadAD(1);
    }

    @Override
    public void openIntersitial(ADParam adParam) {
        // If the load failed or the view was already closed, the lookup yields null and nothing is
        // shown or reported.
        showingNativeExpressIntersitialADView = nativeExpressADViewMap.get(adParam.getId());
        if (showingNativeExpressIntersitialADView != null)
        {
            // The order is to set the content, show the dialog, then render; the render outcome
            // arrives via onRenderSuccess or onRenderFail.
            nativeExpressDialog.setContentView(showingNativeExpressIntersitialADView);
            nativeExpressDialog.show();
            showingNativeExpressIntersitialADView.render();
            // Success is reported as soon as render is requested, before the render callback
            // arrives.
            adParam.openSuccess();
        }
    }

    @Override
    public void closeIntersitial(ADParam adParam) {
        // Destroying and nulling here means a later SDK onADClosed skips the destroy step for this
        // view.
        if (showingNativeExpressIntersitialADView != null) {
            showingNativeExpressIntersitialADView.destroy();
            showingNativeExpressIntersitialADView = null;
            nativeExpressADViewMap.remove(adParam.getId());
        }
        // The dialog is dismissed even when no view was showing.
        if (nativeExpressDialog != null) {
            nativeExpressDialog.dismiss();
        }
    }

    @Override
    public void loadBanner(final ADParam adParam) {
        if (bannerContainer == null)
        {
            bannerContainer = new FrameLayout(mActivity);

            FrameLayout.LayoutParams adContainerLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Bottom gravity pins the banner strip to the bottom of the screen, centred
            // horizontally.
            adContainerLayout.gravity = Gravity.BOTTOM | Gravity.CENTER;

            bannerContainer.setLayoutParams(adContainerLayout);

            // addContentView places the container on top of the activity's existing content
            // instead of replacing it.
            mActivity.addContentView(bannerContainer, adContainerLayout);
        }

        nativeExpressBannerAD = new NativeExpressAD(mActivity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                mAppid, adParam.getCode(), new NativeExpressAD.NativeExpressADListener(){
            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, String.format("loadBanner-onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                adParam.setStatusLoadFail();
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i(TAG, "loadBanner-onADLoaded: " + list.size());
                // As with interstitials, one ad is requested, so the first view is kept and stored
                // under the request id.
                nativeExpressBannerADView = list.get(0);
                nativeExpressADViewMap.put(adParam.getId(), nativeExpressBannerADView);
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadBanner-onRenderFail");
                // Unlike the interstitial path, a banner render failure only sets the status; the
                // map entry stays until closeBanner or onDestroy.
                adParam.setStatusLoadFail();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadBanner-onRenderSuccess");
                adParam.setStatusOpened();
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadBanner-onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadBanner-onADClicked");
                adParam.onClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadBanner-onADClosed");
                // Clearing the container removes the banner from the screen before its view is
                // destroyed.
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                }
                if (showingNativeExpressBannerADView != null) {
                    showingNativeExpressBannerADView.destroy();
                }
                adParam.setStatusClosed();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "loadBanner-onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
                Log.i(TAG, "loadBanner-onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
                Log.i(TAG, "loadBanner-onADCloseOverlay");
            }
        });
        nativeExpressBannerAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressBannerAD.loadAD(1);
    }

    @Override
    public void openBanner(ADParam adParam) {
        Log.i(TAG, "openBanner");
        // The banner must have loaded under the same id; otherwise the lookup yields null and
        // nothing is added.
        showingNativeExpressBannerADView = nativeExpressADViewMap.get(adParam.getId());
        if (showingNativeExpressBannerADView != null) {
            // The view is attached to the container before render is called, and success is
            // reported without waiting for the render callback.
            bannerContainer.addView(showingNativeExpressBannerADView);
            showingNativeExpressBannerADView.render();
            adParam.openSuccess();
        }
    }

    @Override
    public void closeBanner(ADParam adParam) {
        Log.i(TAG, "closeBanner");
        // Every child is removed, not just this id's view, so any banner still in the container is
        // cleared.
        bannerContainer.removeAllViews();
        // The banner view is destroyed as it leaves the map, so its ad resources are freed.
        showingNativeExpressBannerADView = nativeExpressADViewMap.get(adParam.getId());
        if (showingNativeExpressBannerADView != null) {
            showingNativeExpressBannerADView.destroy();
            nativeExpressADViewMap.remove(adParam.getId());
            showingNativeExpressBannerADView = null;
        }

        // Closed status is set even when no view was found for this id.
        adParam.setStatusClosed();
    }

    @Override
    public void loadVideo(ADParam adParam) {

    }

    @Override
    public void openVideo(ADParam adParam) {

    }

    @Override
    public void closeVideo(ADParam adParam) {

    }

    @Override
    public void loadOfferWall(ADParam adParam) {

    }

    @Override
    public void openOfferWall(ADParam adParam) {

    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Views already removed by a close path are no longer in the map, so this loop never
        // destroys them a second time.
        Iterator<Map.Entry<Integer, NativeExpressADView>> iter = nativeExpressADViewMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, NativeExpressADView> entry = iter.next();
            NativeExpressADView nav = entry.getValue();
            nav.destroy();
        }
        // The map is cleared after the loop rather than during it, so iteration never runs on a
        // changing map.
        nativeExpressADViewMap.clear();
    }
}
