/*
 * Shows one native app ad as a banner row with a title, description, rating, icon and state
 * button. The constructor inflates the row, keeps it hidden and creates the ad loader.
 * loadInProcess stores the caller's listener and requests an ad, and AdListener stores the result
 * and reports it. showAD then fills the views, reveals the banner, reports exposure and queues a
 * reload 20 seconds later. cancleAD reports the close and cancels that reload, while
 * download-state changes from the ad redraw the state button.
 */
package com.norneVio.GDTnativeAD;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.GDT.R;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeBannerView extends RelativeLayout implements Runnable{

    private NativeADDataRef adItem;
    
    /**
     * Views are looked up once in the constructor and reused by showAD and freshStateButton.
     */
    ViewHolder holder = new ViewHolder();
    BannerADListener mListener = null;
    String mCode;
    /**
     * Created on the constructing thread, so the timed reload runs on that thread's Looper.
     */
    Handler mHandler = new Handler();
    private Context mContext;
    private NativeAD nativeAD;

    public NativeBannerView(Context context, String appId, String adId) {
        super(context);
        mContext = context;
        mCode = adId;
        
        // The context must be an Activity for this cast; the row is inflated with no parent and
        // then added as the only child.
        View v = ((Activity)context).getLayoutInflater().inflate(R.layout.gdt_resource_common_item, null);
        addView(v);
        
        // Stays hidden until showAD has an ad to display.
        setVisibility(INVISIBLE);
        
        //Init View
        holder.title = v.findViewById(R.id.label_app_name);
        holder.desc = v.findViewById(R.id.app_category_size);
        holder.icon = v.findViewById(R.id.resource_icon);
        holder.floadIcon = v.findViewById(R.id.fload_id);
        holder.stateText = v.findViewById(R.id.tv_state_id);
        holder.ratingBar = v.findViewById(R.id.h_ratingbar);
        holder.state = v.findViewById(R.id.img_state_id);
        
        v.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Clicks made before an ad has loaded are ignored; the listener hears of a click
                // before the ad item is told about it.
                if(adItem != null){
                    if(mListener!= null)
                        mListener.onADClicked(NativeBannerView.this);
                    adItem.onClicked(v);
                }
            }
        });
       
        
        if (nativeAD == null) {
            nativeAD = new NativeAD(context, appId, mCode, new AdListener());
        }
    }
    
    public void loadInProcess(BannerADListener adListener){
        mListener = adListener;
        loadAD();
    }
    
    private void loadAD(){
        if (nativeAD != null) {
            // Asks for one ad per request, and onADLoaded keeps only the first entry.
            nativeAD.loadAD(1);
        }
    }

    public void showAD(){
        // Does nothing until onADLoaded has stored an ad.
        if(adItem != null){
            
            //init View状态
            holder.ratingBar.setRating(adItem.getAPPScore());
            holder.title.setText(adItem.getTitle());
            holder.desc.setText(adItem.getDesc());
            
            freshStateButton();
            setVisibility(VISIBLE);
            
            // Exposure is reported against the whole banner, after it has become visible.
            adItem.onExposured(this);
            
            if(mListener != null)
                mListener.onADPresent(this);
            
            //定时拉取广告
            mHandler.postDelayed(this, 20*1000);
        }
    }
    
    public void cancleAD(){
        if(mListener != null)
            mListener.onADClosed(this);
        
        // removeCallbacks drops every pending post of this runnable, so the 20-second reload
        // queued by showAD does not run.
        mHandler.removeCallbacks(this);
    }
    
    private void freshStateButton() {
        if(adItem != null){
            // 非应用广告
            if (! adItem.isAPP()) {
                holder.state.setImageResource(R.drawable.gdt_installed_icon);
                holder.stateText.setText("查看");
            } else {
                switch (adItem.getAPPStatus()) {
                case 2: // 需要更新
                    holder.state.setImageResource(R.drawable.gdt_update_icon);
                    holder.stateText.setText("更新");
                    break;
                case 4: // 下载中
                    holder.state.setImageResource(R.drawable.gdt_free_download_icon);
                    // Progress is shown as a plain percentage and is refreshed each time
                    // onADStatusChanged fires.
                    holder.stateText.setText(adItem.getProgress()+ "%");
                    break;
                case 8: // 下载成功，点击安装
                    holder.state.setImageResource(R.drawable.gdt_install_icon);
                    holder.stateText.setText("安装");
                    break;
                case 16: // 下载失败，点击重新下载
                    holder.state.setImageResource(R.drawable.gdt_free_download_icon);
                    holder.stateText.setText("下载");
                    break;
                case 0: // 未下载，点击下载
                    holder.state.setImageResource(R.drawable.gdt_free_download_icon);
                    holder.stateText.setText("下载");
                    break;
                case 1: // 已安装，点击打开app
                    holder.state.setImageResource(R.drawable.gdt_installed_icon);
                    holder.stateText.setText("打开");
                    break;
                default:
                    holder.state.setImageResource(R.drawable.gdt_installed_icon);
                    holder.stateText.setText("查看");
                    break;
                }
            }
        }
    }
    
    
    
    class AdListener implements NativeAD.NativeAdListener{

        @Override
        public void onADLoaded(List<NativeADDataRef> list) {
            // Replaces any earlier ad, including one fetched by a timed reload; the row keeps its
            // old text until showAD runs again.
            adItem = list.get(0);
            // Placeholder icon shown until the picture loader's callback supplies the bitmap.
            holder.icon.setImageResource(R.drawable.gdt_software_icon_bg);
            
            NormalLoadPictrue imgLoad = new NormalLoadPictrue();
            imgLoad.getPicture(adItem.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    holder.icon.setImageBitmap(bitmap);
                }
            });
            if(mListener != null)
                mListener.onADLoaded(NativeBannerView.this);
        }

        @Override
        public void onNoAD(AdError error) {
            if(mListener != null)
                mListener.onADError(NativeBannerView.this,error.getErrorCode(), error.getErrorMsg());
        }

        
        @Override
        public void onADStatusChanged(NativeADDataRef ref) {
            // Redraws from the stored adItem rather than from ref.
            freshStateButton();
        }

        @Override
        public void onADError(NativeADDataRef ref, AdError error) {
            if(mListener != null)
                mListener.onADError(NativeBannerView.this,error.getErrorCode(), error.getErrorMsg());
        }
        
    }

    /**
     * Body of the delayed post from showAD: it only requests a new ad and leaves the display to
     * whoever handles onADLoaded.
     */
    @Override
    public void run() {
        loadAD();
    }
    
    public static class ViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView icon;
        public ImageView floadIcon;
        public ImageView state;
        public TextView stateText;
        public RatingBar ratingBar;
    }
    
    /**
     * onADLoaded follows a load, onADPresent comes from showAD, onADClicked from a click,
     * onADError from no fill or an ad error, and onADClosed from cancleAD.
     */
    public interface BannerADListener {
        public void onADPresent(NativeBannerView v);
        public void onADClicked(NativeBannerView v);
        public void onADError(NativeBannerView v,int code, String message);
        public void onADClosed(NativeBannerView v);
        public void onADLoaded(NativeBannerView v);
    }

}
