/*
 * Requests one native Baidu ad for a position and fetches its main image before reporting
 * onADLoaded; showAD then opens the dialog and reports onADPresent. Dialog runs onCreate on the
 * first show, and it builds the content from the loaded ad, so showAD needs a finished load. A tap
 * on the image reports a click and hands it to the SDK, while the close button, cancleAD and any
 * other dismissal reach the dismiss listener, which reports onADClosed.
 */
package com.norneVio.BaiduNativeAD;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.norneVio.Baidu.R;
import com.norneVio.GDTnativeAD.NormalLoadPictrue;

import java.util.List;

/**
 * Dialog that shows one native Baidu ad: its title, its image and a close button. onADLoaded fires
 * only after the image has been fetched; dismissing the dialog in any way reports onADClosed.
 */
public class NativeDialogView extends Dialog {

    private DialogADListener mListener = null;
    private NativeResponse adItem;
    private Bitmap mWebBitmap;
    private BaiduNative baiduNative;

    public NativeDialogView(Context context, String appID, final String posID) {
        super(context, R.style.intersitialDialog);
        baiduNative = new BaiduNative(context, posID, new ADListener());
        // The dismiss listener reads mListener when it fires, so it reports to whichever listener
        // loadInProcess set last.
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
        this.mListener = listener;
        baiduNative.makeRequest();
    }

    public void showAD() {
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
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText(adItem.getTitle());
        ImageView image = findViewById(R.id.iv_main);
        image.setImageBitmap(mWebBitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onADClicked(NativeDialogView.this);
                }
                adItem.handleClick(v);
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Recorded in onCreate, which runs once per dialog, so showing the same dialog again
        // records no second impression.
        adItem.recordImpression(image);
    }

    public interface DialogADListener {
        void onADLoaded(NativeDialogView nativeDialog);

        void onADPresent(NativeDialogView nativeDialog);

        void onADClosed(NativeDialogView nativeDialog);

        void onADClicked(NativeDialogView nativeDialog);

        void onADError(NativeDialogView nativeDialog, int error, String message);
    }

    class ADListener implements BaiduNative.BaiduNativeNetworkListener {
        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            adItem = list.get(0);
            // onADLoaded waits for the image and fires even when the fetch fails, with a null
            // bitmap.
            new NormalLoadPictrue().getPicture(adItem.getImageUrl(), new NormalLoadPictrue.PicLoadListener() {
                @Override
                public void onLoaded(Bitmap pic) {
                    mWebBitmap = pic;
                    if (mListener != null) {
                        mListener.onADLoaded(NativeDialogView.this);
                    }
                }
            });
        }

        @Override
        public void onNativeFail(NativeErrorCode error) {
            if (mListener != null) {
                // The error's enum ordinal is passed as the numeric code.
                mListener.onADError(NativeDialogView.this, error.ordinal(), error.name());
            }
        }
    }
}
