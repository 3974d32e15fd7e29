/*
 * Loads one feed ad for a position code and shows it in a dialog once the ad's first image has
 * been downloaded. loadInProcess stores the listener and asks the shared client for a feed ad.
 * AdListener keeps the first ad in mAdData, downloads its first image into mWebBitmap and then
 * reports onADLoaded. showAD calls show(), which runs onCreate to bind the title, image, close
 * button and click tracking from those two fields, so it must come after onADLoaded. Every
 * listener call checks mListener for null, so a null listener is accepted.
 */
package com.norneVio.HeadlineNativeAD;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norneVio.ADAgents.HeadlineAgent;
import com.norneVio.GDTnativeAD.NormalLoadPictrue;
import com.norneVio.Headline.R;

import java.util.List;

/**
 * Dialog that shows one Headline feed ad: its title, its image and a close button. onADLoaded
 * fires only after the image has been fetched; dismissing the dialog in any way reports
 * onADClosed. The client comes from HeadlineAgent's shared field, as in NativeBannerView.
 */
public class NativeDialogView extends Dialog {

    private DialogADListener mListener = null;
    private TTFeedAd mAdData;
    private Bitmap mWebBitmap;
    /**
     * Read once, when the dialog is constructed; if the shared client is still null then,
     * loadInProcess sends no request and no listener method is ever called.
     */
    private TTAdNative mAdClient = HeadlineAgent.mTTAdNative;
    private String mCode;

    public NativeDialogView(Context context, String appID, final String posID) {
        super(context, R.style.intersitialDialog);
        mCode = posID;
        // Registered here so that the close button, cancleAD and a back-key cancel all reach
        // onADClosed through one path.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onADClosed(NativeDialogView.this);
                }
            }
        });
    }

    public void loadInProcess(DialogADListener listener) {
        // Set before the request so that the load callbacks, which arrive later, report to this
        // listener.
        this.mListener = listener;
        if (mAdClient != null) {
            // Asks for images of 690 by 388 pixels and allows deep links for this position code.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mCode)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(690, 388)
                    .build();
            mAdClient.loadFeedAd(adSlot, new AdListener());
        }
    }

    public void showAD() {
        // On the first show, Dialog runs onCreate, which reads mAdData and mWebBitmap.
        show();
        if (mListener != null) {
            mListener.onADPresent(this);
        }
    }

    public void cancleAD() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_intersitial);
        // Touches outside the dialog do not close it; only the close button, cancleAD or a
        // back-key cancel do.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText(mAdData.getTitle());
        ImageView image = findViewById(R.id.iv_main);
        image.setImageBitmap(mWebBitmap);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The image's parent is the container handed to the SDK and the image itself is the
        // clickable view; only onAdClicked is passed on, while creative clicks and show events are
        // ignored.
        mAdData.registerViewForInteraction((ViewGroup) image.getParent(), image, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (mListener != null) {
                    mListener.onADClicked(NativeDialogView.this);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });
    }

    public interface DialogADListener {
        void onADLoaded(NativeDialogView nativeDialog);

        void onADPresent(NativeDialogView nativeDialog);

        void onADClosed(NativeDialogView nativeDialog);

        void onADClicked(NativeDialogView nativeDialog);

        void onADError(NativeDialogView nativeDialog, int error, String message);
    }

    class AdListener implements TTAdNative.FeedAdListener {
        @Override
        public void onError(int code, String message) {
            if (mListener != null) {
                mListener.onADError(NativeDialogView.this, code, message);
            }
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> list) {
            // Only the first ad of the list is used, and only the first image of that ad is
            // downloaded.
            mAdData = list.get(0);
            new NormalLoadPictrue().getPicture(mAdData.getImageList().get(0).getImageUrl(), new NormalLoadPictrue.PicLoadListener() {
                @Override
                public void onLoaded(Bitmap pic) {
                    // Stored before onADLoaded so that a showAD called from that callback finds
                    // the bitmap ready for onCreate.
                    mWebBitmap = pic;
                    if (mListener != null) {
                        mListener.onADLoaded(NativeDialogView.this);
                    }
                }
            });
        }
    }
}
