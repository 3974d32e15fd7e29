/*
 * Shows one feed ad as a banner view, using the client shared in HeadlineAgent.mTTAdNative and a
 * layout with a title, a description and an icon. The banner stays invisible until showAD.
 * loadInProcess stores a BannerADListener and requests a feed ad. AdListener keeps the first ad,
 * shows a placeholder and then the fetched icon, and reports onADLoaded, or it reports onADError.
 * showAD makes the view visible, fills in the texts, registers the layout for clicks and posts
 * this Runnable so that run reloads after a delay. A reload only replaces mAdData and the icon,
 * and the texts change on the next showAD. cancleAD reports onADClosed and removes the pending
 * reload.
 */
package com.norneVio.HeadlineNativeAD;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norneVio.ADAgents.HeadlineAgent;
import com.norneVio.GDTnativeAD.NormalLoadPictrue;
import com.norneVio.Headline.R;

import java.util.List;

public class NativeBannerView extends RelativeLayout implements Runnable {

    private Context mContext;
    private TTFeedAd mAdData;
    private TTAdNative mAdClient;
    private Activity mActivity;
    private ViewGroup convertView;
    private String mCode;

    ViewHolder holder = new ViewHolder();
    BannerADListener mListener = null;

    Handler mHandler = new Handler();

    public interface BannerADListener {
        void onADLoaded(NativeBannerView bannerView);

        void onADPresent(NativeBannerView bannerView);

        void onADClosed(NativeBannerView bannerView);

        void onADClicked(NativeBannerView bannerView);

        void onADError(NativeBannerView bannerView, int error, String message);
    }

    public NativeBannerView(Context context, String appID, final String posID) {
        super(context);
        Log.d("HeadlineNativeAgent", "NativeBannerView()");
        mContext = context;
        // The context must be an Activity, because its layout inflater is used below.
        mActivity = (Activity) context;
        mCode = posID;
        convertView = (ViewGroup) mActivity.getLayoutInflater().
                inflate(R.layout.tt_resource_common_item, null);
        this.addView(convertView);
        // INVISIBLE keeps the banner's layout space while it is hidden until showAD.
        this.setVisibility(View.INVISIBLE);
        holder.app_name = convertView.findViewById(R.id.label_app_name);
        holder.desc = convertView.findViewById(R.id.app_category_size);
        holder.icon = convertView.findViewById(R.id.resource_icon);

        // The client is read once, here. If it is still null at this point, loadAD only logs and
        // no callback reaches the listener.
        if (mAdClient == null) {
            mAdClient = HeadlineAgent.mTTAdNative;
        }
    }

    public void loadInProcess(BannerADListener listener) {
        this.mListener = listener;
        loadAD();
    }

    private void loadAD() {
        if (mAdClient != null) {
            // The request uses the position id from the constructor, allows deep links and asks
            // for 690 by 690 images.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mCode) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(690, 690)
                    .build();
            mAdClient.loadFeedAd(adSlot, new AdListener());
        }
        Log.d("HeadlineNativeAgent", "loadAD");
    }

    public void showAD() {
        Log.d("HeadlineNativeAgent", "showAD");
        this.setVisibility(View.VISIBLE);

        // With no ad loaded, showAD only makes the view visible; it reports no present event and
        // schedules no reload.
        if (mAdData != null) {
            holder.app_name.setText(mAdData.getTitle());
            holder.desc.setText(mAdData.getDescription());
            if (mListener != null) {
                mListener.onADPresent(this);
            }
            // convertView is passed both as the container and as the view for clicks, so the click
            // callback reports onADClicked.
            mAdData.registerViewForInteraction(convertView, convertView, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (mListener != null) {
                        mListener.onADClicked(NativeBannerView.this);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {

                }
            });
            // reload a new ad after 30 seconds
            mHandler.postDelayed(this, 30000L);
        }
    }

    public void cancleAD() {
        Log.d("HeadlineNativeAgent", "cancleAD");
        if (mListener != null) {
            mListener.onADClosed(this);
        }
        // removeCallbacks drops every pending post of this Runnable, including those from repeated
        // showAD calls.
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        loadAD();
    }

    class AdListener implements TTAdNative.FeedAdListener{
        @Override
        public void onError(int code, String message) {
            Log.d("HeadlineNativeAgent", "onFailed: " + message);
            if (mListener != null) {
                mListener.onADError(NativeBannerView.this, code, message);
            }
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> list) {
            Log.d("HeadlineNativeAgent", "onFeedAdLoad");
            // An empty or null list is reported as error code 0, and any earlier mAdData is kept.
            if (list == null || list.isEmpty()) {
                Log.d("HeadlineNativeAgent", "onFeedAdLoad :on FeedAdLoaded: ad is null! ");
                if (mListener != null) {
                    mListener.onADError(NativeBannerView.this, 0, " on FeedAdLoaded: ad is null! ");
                }
            }else {
                mAdData = list.get(0);
                // The placeholder icon is set for each new ad; the fetched icon replaces it whenever
                // its download finishes, before or after showAD.
                holder.icon.setImageResource(R.drawable.software_icon_bg);
                NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
                normalLoadPictrue.getPicture(mAdData.getIcon().getImageUrl(), new NormalLoadPictrue.PicLoadListener() {
                    @Override
                    public void onLoaded(Bitmap pic) {
                        holder.icon.setImageBitmap(pic);
                    }
                });
                if (mListener != null) {
                    mListener.onADLoaded(NativeBannerView.this);
                }
            }
        }
    }

    /**
     * Holds the three views found in the constructor, so showAD and the load callback fill them
     * without looking them up again.
     */
    public static class ViewHolder {
        public TextView desc;
        public TextView app_name;
        public ImageView icon;
    }

}
