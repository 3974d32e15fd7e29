/*
 * Inflates the native banner layout into an invisible view and asks Baidu for a native ad; on load
 * it keeps the first response, starts fetching its icon and reports onADLoaded, and on failure it
 * reports onADError. showAD fills in the title and description, shows the view, records the
 * impression and schedules run, which requests a fresh ad 20 s later; cancleAD reports closed and
 * removes that pending request. A tap on the banner does nothing until an ad has loaded.
 */
package com.norneVio.BaiduNativeAD;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.norneVio.Baidu.R;
import com.norneVio.GDTnativeAD.NormalLoadPictrue;

import java.util.List;

/**
 * Native Baidu banner view. It stays invisible until showAD and reloads itself 20 s after each
 * display while that reload is still posted.
 */
public class NativeBannerView extends RelativeLayout implements Runnable {

    private NativeResponse adItem;
    private TextView title;
    private TextView desc;
    private ImageView icon;
    BannerADListener mListener = null;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, and the
     * delayed reload runs there.
     */
    Handler mHandler = new Handler();
    private BaiduNative baiduNative;

    public NativeBannerView(Context context, String appId, String adId) {
        super(context);
        // The context must be an Activity, because its layout inflater is used.
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.native_banner, null);
        addView(v);
        setVisibility(INVISIBLE);
        title = v.findViewById(R.id.tv_title);
        desc = v.findViewById(R.id.tv_desc);
        icon = v.findViewById(R.id.iv_icon);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears of the click before the SDK handles it.
                if (adItem != null) {
                    if (mListener != null)
                        mListener.onADClicked(NativeBannerView.this);
                    adItem.handleClick(v);
                }
            }
        });
        baiduNative = new BaiduNative(context, adId, new AdListener());
    }

    public void loadInProcess(BannerADListener adListener) {
        mListener = adListener;
        baiduNative.makeRequest();
    }

    public void showAD() {
        if (adItem != null) {
            title.setText(adItem.getTitle());
            desc.setText(adItem.getDesc());
            setVisibility(VISIBLE);
            adItem.recordImpression(this);
            if (mListener != null)
                mListener.onADPresent(this);
            // The reload replaces adItem, but the shown title and description stay until the next
            // showAD.
            mHandler.postDelayed(this, 20 * 1000);
        }
    }

    public void cancleAD() {
        if (mListener != null)
            mListener.onADClosed(this);
        // The view stays visible; only the listener call and the pending reload are affected.
        mHandler.removeCallbacks(this);
    }

    class AdListener implements BaiduNative.BaiduNativeNetworkListener {
        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            adItem = list.get(0);
            // A placeholder icon is set at once and replaced only by a non-null fetched bitmap, so
            // a failed fetch keeps the placeholder; onADLoaded below fires before the icon
            // arrives.
            icon.setImageResource(R.drawable.software_icon_bg);
            new NormalLoadPictrue().getPicture(adItem.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap != null)
                        icon.setImageBitmap(bitmap);
                }
            });
            if (mListener != null)
                mListener.onADLoaded(NativeBannerView.this);
        }

        @Override
        public void onNativeFail(NativeErrorCode error) {
            if (mListener != null)
                mListener.onADError(NativeBannerView.this, error.ordinal(), error.name());
        }
    }

    @Override
    public void run() {
        baiduNative.makeRequest();
    }

    public interface BannerADListener {
        public void onADPresent(NativeBannerView v);
        public void onADClicked(NativeBannerView v);
        public void onADError(NativeBannerView v, int code, String message);
        public void onADClosed(NativeBannerView v);
        public void onADLoaded(NativeBannerView v);
    }
}
