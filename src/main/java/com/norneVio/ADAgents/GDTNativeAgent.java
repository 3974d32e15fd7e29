/*
 * Adapts GDT native ads, drawn by NativeDialogView and NativeBannerView, to the BaseADAgent
 * interface for interstitials, banners and video; splash and offer-wall calls do nothing. Native
 * interstitials are loaded in advance and kept by ADParam id only once loaded. Banners work
 * differently: loadBanner only prepares the container, and openBanner creates, loads and shows a
 * new banner whose onADLoaded callback attaches it. Video opens GDTNativeVideoActivity, which
 * receives the position and app ids through the Intent.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.GDTnativeAD.NativeBannerView;
import com.norneVio.GDTnativeAD.NativeDialogView;
import com.qq.e.ads.cfg.MultiProcessFlag;

import java.util.HashMap;

/**
 * 腾讯广点通原生广告的加载接口
 */
public class GDTNativeAgent extends BaseADAgent {
	
	public static final String AGENTNAME = "gdtNative";
    private static final String TAG = "GDTNativeAgent";
	String mAppid = "";
	private RelativeLayout mBannerAdContainer = null;
	private HashMap<Integer,NativeDialogView> mIntersitialAdMap = new HashMap<>();
	/**
	 * The banner from the most recent openBanner call; openNativeBanner and closeBanner act on
	 * this one.
	 */
	private NativeBannerView showingNativeBannerView;
	
	@Override
	public String getAgentName(){return AGENTNAME;}

	@Override
	public boolean init(Activity activity){
		 super.init(activity);	
		 onInitFinish();
		 return true;
	}
	@Override
	public void loadAdSource(final ADSourceParam adSourceParam) 
	{	
		mAppid = adSourceParam.getAppId();
		// Turns on the SDK's multi-process flag when the ad source is configured.
		MultiProcessFlag.setMultiProcess(true);
	}
	
	@Override
    public void loadSplash(ADParam adParam){		
	}
	
    @Override
    public void openSplash(ADParam adParam){	
    }
	@Override
	 public void loadIntersitial(final ADParam adParam)
	 {
	     String posId = adParam.getCode();
	   // 第一步：创建NativeDialogView 实例
	     final NativeDialogView nativeDialog = new NativeDialogView(mActivity, mAppid, posId);
	 
	     // 第二步：加载广告数据
	     nativeDialog.loadInProcess(new NativeDialogView.DialogADListener() {
	 
	        @Override
	        public void onADLoaded(NativeDialogView dialogView) {
	        	 Log.i(TAG, "NativeIntersitial:onADLoaded");
 
	        	adParam.setStatusLoadSuccess();	        	
	        	// Stored only after a successful load, so calling openIntersitial before this
	        	// point or after an error reports openFail.
	        	mIntersitialAdMap.put(adParam.getId(), nativeDialog);
	        }
	 
	        @Override
	        public void onADError(NativeDialogView dialogView, int errorCode, String msg) {
				
				Log.i(TAG, String.format("NativeIntersitial onADError, error code: %d, error msg: %s",
                   errorCode, msg));
                   adParam.setStatusLoadFail();
	        }
	 
	        /**
	         * 广告展示时的回调接口
	         * @param dialogView
	         */
	        @Override
	        public void onADPresent(NativeDialogView dialogView) {
	        	  Log.i(TAG, "NativeIntersitial:onADPresent");
	        	  adParam.setStatusOpened();
	        	  adParam.openSuccess();
	        }
	 
	        @Override
	        public void onADClosed(NativeDialogView dialogView) {
	        	Log.i(TAG, "NativeIntersitial:onADClosed");
	        	adParam.setStatusClosed();
	        	// Removing the entry means a later open for this id fails until loadIntersitial
	        	// runs again.
	        	mIntersitialAdMap.remove(adParam.getId());
	        }
	 
	        @Override
	        public void onADClicked(NativeDialogView dialogView) {
	        	Log.i(TAG, "NativeIntersitial:onADClicked");
	        	adParam.onClicked();
	        }
	     });
	}
	 
	 @Override
	 public void openIntersitial(ADParam adParam)
	 {
		 NativeDialogView nativeDialog = mIntersitialAdMap.get(adParam.getId());
		 if(nativeDialog != null){
			 nativeDialog.showAD();
			 // Opened and openSuccess are reported right after showAD, and onADPresent reports
			 // them again when the dialog appears.
			 adParam.setStatusOpened();
			 adParam.openSuccess();
		 }else{
			 adParam.openFail();
		 }
	 }
	 @Override
	 public void closeIntersitial(ADParam adParam)
	 {
		 NativeDialogView nativeDialog = mIntersitialAdMap.get(adParam.getId());
		 if(nativeDialog != null){
			 // Only asks the dialog to cancel; the map entry is removed in onADClosed.
			 nativeDialog.cancleAD();
           	}
	 }
	 
	 @Override
	 public void loadBanner(final ADParam adParam)
	 {
		 if(mBannerAdContainer == null)
		 {
			mBannerAdContainer = new RelativeLayout(mActivity);
			mActivity.addContentView(mBannerAdContainer, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		 }
		// Reports success without loading anything; the real request happens in openBanner.
		adParam.setStatusLoadSuccess();
	 }
	 
	 @Override
	 public void openBanner(final ADParam adParam)
	 {
	     String posId = adParam.getCode();
		// Each open builds a new banner, so repeated opens each issue a fresh request.
		final NativeBannerView nativeBanner = new NativeBannerView(mActivity, mAppid, posId);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(ADManager.getInstance().getBannerHRelativeLayout());
		rlp.addRule(ADManager.getInstance().getBannerVRelativeLayout());
		nativeBanner.setLayoutParams(rlp);
	 
	    // 加载数据，设置监听，第一步
	    nativeBanner.loadInProcess(new NativeBannerView.BannerADListener() {
	 
	        @Override
	        public void onADLoaded(NativeBannerView banner) {
	        	Log.i(TAG, "NativeBanner:onADLoaded");
	        	if(adParam.getStatus() != ADParam.ADItemStaus_Closed) openNativeBanner(adParam);//因为加载是异步的，如果在加载过程中点了关闭那就不显示了
	        }
	 
	        @Override
	        public void onADError(NativeBannerView banner, int errorCode, String msg) {
	        	Log.i(TAG, String.format("NativeBanner onADError, error code: %d, error msg: %s",
	                    errorCode, msg));
	        	adParam.setStatusLoadFail();
	        }
	 
	        @Override
	        public void onADPresent(NativeBannerView banner) {
	        	Log.i(TAG, "NativeBanner:onADPresent");
	        	adParam.setStatusOpened();
	        	adParam.openSuccess();
	        }
	 
	        @Override
	        public void onADClosed(NativeBannerView banner) {
	        	Log.i(TAG, "NativeBanner:onADClosed");
	        	adParam.setStatusClosed();
	        }
            
	        @Override
	        public void onADClicked(NativeBannerView banner) {
	        	Log.i(TAG, "NativeBanner:onADClicked");
	        	adParam.onClicked();
	        }
	    });
	    // Set straight after the request is issued, before onADLoaded can run, so the callback
	    // finds this banner here; a second openBanner before then replaces it.
	    showingNativeBannerView = nativeBanner;
	 }
	 
	 private void openNativeBanner(ADParam adParam){
		// Without a container from loadBanner, or without a pending banner, the open is reported
		// as failed.
		if(mBannerAdContainer != null && showingNativeBannerView != null) {
			// Detaching from any earlier parent first lets the same view be added to the container
			// again.
			ViewGroup parentView = (ViewGroup)showingNativeBannerView.getParent();
			if(parentView != null)
			{
				parentView.removeView(showingNativeBannerView);
			}
			mBannerAdContainer.addView(showingNativeBannerView);	
			showingNativeBannerView.showAD(); // 展示广告
		}
		else adParam.openFail();
	 }
	 
	 /**
		 * 释放广告控件
		 */
	 @Override
	 public void closeBanner(ADParam adParam)
	 {
		 // showingNativeBannerView stays null until openBanner runs; the container is made by
		 // loadBanner.
		 if(showingNativeBannerView != null) {
			 showingNativeBannerView.cancleAD();
			 showingNativeBannerView.destroyDrawingCache();
		 }
		 // The container is used without a null check, so loadBanner must have run before
		 // closeBanner; every view in it is removed, not only the current banner.
		 mBannerAdContainer.removeAllViews();// 从父控件中移除
		 adParam.setStatusClosed();
	 }
	 
	 @Override
	 public void loadVideo(final ADParam adParam)
	 {
		 // Nothing is loaded here; success is reported at once.
		 adParam.setStatusLoadSuccess();
	 }
	 @Override
	 public void openVideo(final ADParam adParam)
	 {
		 Intent intent = new Intent();
	     // Built from the application context; the ids are passed as "pos_id" and "app_id" extras,
	     // and no status is reported here.
	     intent.setClass(mActivity.getApplicationContext(), GDTNativeVideoActivity.class);
	     intent.putExtra("pos_id", adParam.getCode());
	     intent.putExtra("app_id", mAppid);
	     mActivity.startActivity(intent);
	 }
	 @Override
	 public void closeVideo(ADParam adParam)
	 {
		 
	 }
	 @Override
	 public void loadOfferWall(final ADParam adParam){}
	 @Override
	 public void openOfferWall(final ADParam adParam){}
		 
	@Override
	public void onDestroy(Activity activity){
		// Only the base cleanup runs; stored dialogs and banners are not released here.
		super.onDestroy(activity);
	}
}
