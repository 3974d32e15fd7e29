/*
 * Adapts the Tencent GDT SDK to the BaseADAgent interface for splash, interstitial and banner ads;
 * video and offer-wall calls do nothing. loadAdSource stores the app id that every later SDK
 * object is built with, so it must run before the load calls. Interstitials and banners are
 * created and requested in the load methods, kept in maps keyed by the ADParam id until they fail
 * or close, and looked up by id in the open methods. Status and results go back through the
 * ADParam, mostly from SDK listener callbacks.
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
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * 腾讯广点通的广告加载接口
 */
public class GDTAgent extends BaseADAgent {
	
	public static final String AGENTNAME = "gdt";
	  private static final String TAG = "GDTAgent";
	String mAppid = "";
	private BannerView showingBannerView;
	/**
	 * Set by openIntersitial to the last interstitial looked up; onADClosed destroys this one
	 * rather than the listener's own instance.
	 */
	private InterstitialAD showingInterstitialAD;
	/**
	 * Created by the first loadBanner as a full-window overlay that holds the banners.
	 */
	private RelativeLayout mBannerAdContainer = null;
	private HashMap<Integer,InterstitialAD> mInterstitialAdMap = new HashMap<>();
	private HashMap<Integer,BannerView> mBannerAdMap = new HashMap<>();
	
	@Override
	public String getAgentName(){return AGENTNAME;}

	@Override
	public boolean init(Activity activity){
		 super.init(activity);
		 // No SDK setup happens here, so initialisation is reported finished immediately.
		 onInitFinish();
		 return true;
	}
	@Override
	public void loadAdSource(final ADSourceParam adSourceParam) 
	{	
		mAppid = adSourceParam.getAppId();
	}
	
	/**
	 * 调用openSplash时才加载广告
	 */
	@Override
    public void loadSplash(ADParam adParam){
		// Nothing is loaded ahead of time; the splash activity requests the ad when openSplash
		// starts it.
		adParam.setStatusLoadSuccess();
	}
	
    @Override
    public void openSplash(ADParam adParam){
    	Intent intent = new Intent(mActivity,GDTSplashActivity.class);
		intent.putExtra("code",  adParam.getCode());
		intent.putExtra("appid",  mAppid);
		mActivity.startActivity(intent);
		
		// Success is reported as soon as the activity is started, not when the ad itself appears.
		adParam.openSuccess();
    }
	@Override
	 public void loadIntersitial(final ADParam adParam)
	 {
	        String posId = adParam.getCode();
	        final InterstitialAD iad =
	                new InterstitialAD(mActivity, mAppid, posId);
	        iad.setADListener(new InterstitialADListener() {
	            @Override
	            public void onADReceive() {
	                Log.i(TAG, "LoadInterstitialAd onADReceive");
	                adParam.setStatusLoadSuccess();
	            }
	            @Override
	            public void onNoAD(AdError error) {
	                Log.i(TAG, "LoadInterstitialAd FailECode:" + error.getErrorCode()
	                        + ", FailEMsg:" +error.getErrorMsg());
	                adParam.setStatusLoadFail();
	                // Dropping the entry makes a later openIntersitial for this id report
	                // openFail.
	                mInterstitialAdMap.remove(adParam.getId());
	            }
	            @Override
	            public void onADOpened() {
	                Log.i(TAG, "ON InterstitialAD Opened");
	                adParam.setStatusOpened();
	                adParam.openSuccess();
	            }
	            @Override
	            public void onADExposure() {
	                Log.i(TAG, "ON InterstitialAD Exposure");
	            }
	            @Override
	            public void onADClicked() {
	                Log.i(TAG, "ON InterstitialAD Clicked");
	                adParam.onClicked();
	            }
	            @Override
	            public void onADLeftApplication() {
	                Log.i(TAG, "ON InterstitialAD LeftApplication");
	            }
	            @Override
	            public void onADClosed() {
	                Log.i(TAG, "ON InterstitialAD Closed");
	                showingInterstitialAD.destroy();
	                mInterstitialAdMap.remove(adParam.getId());
	                adParam.setStatusClosed();
	            }
	        });
	        iad.loadAD();
	        // Stored before any callback arrives, so an open issued while the ad is still loading
	        // still finds it.
	        mInterstitialAdMap.put(adParam.getId(), iad);
	 }
	 
	 @Override
	 public void openIntersitial(ADParam adParam)
	 {
		 showingInterstitialAD = mInterstitialAdMap.get(adParam.getId());
		 if(showingInterstitialAD != null) {
		     showingInterstitialAD.show();
		 }
		 else adParam.openFail();
	 }
	 @Override
	 public void closeIntersitial(ADParam adParam)
	 {
	 }
	 
	 @Override
	 public void loadBanner(final ADParam adParam)
	 {
		 if(mBannerAdContainer == null)
		 {
			mBannerAdContainer = new RelativeLayout(mActivity);
			// Added only once; all later banners are placed in this same container.
			mActivity.addContentView(mBannerAdContainer, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		 }
	     String posId = adParam.getCode();
	    final BannerView bv = new BannerView(mActivity, ADSize.BANNER, mAppid, posId);
		try{
	        	String refreshInterval = adParam.getValue("RefreshInterval");
	        	if(refreshInterval!=null && refreshInterval.length()>0){
	        	int iRefresh = Integer.parseInt(refreshInterval);	
	        	// Values outside 30..120 are ignored and the SDK default stays: "45" sets 45, "10"
	        	// or "200" change nothing, and a non-number such as "abc" is swallowed by the
	        	// catch.
	        	if(iRefresh>=30 && iRefresh<=120){
	        		bv.setRefresh(iRefresh);
	        	}
	        	}
	        }catch(NumberFormatException e){}
	        
	     RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	 	 // Both placement rules come from ADManager, so every banner lands at the same configured
	 	 // spot in the container.
	 	 rlp.addRule(ADManager.getInstance().getBannerHRelativeLayout());
	 	 rlp.addRule(ADManager.getInstance().getBannerVRelativeLayout());
	 	 bv.setLayoutParams(rlp);
	     
	    bv.setADListener(new BannerADListener() {
	        
	        @Override
	        public void onNoAD(AdError error) {
	            Log.i(TAG, "BannerNoAD，eCode=" + error.getErrorCode() + ", eMsg=" + error.getErrorMsg());
	            adParam.setStatusLoadFail();
                mBannerAdMap.remove(adParam.getId());
	        }
	        
	        @Override
	        public void onADReceiv() {
	            Log.i(TAG, "ONBannerReceive");
	            adParam.setStatusLoadSuccess();
	        }
			
			@Override
			public void onADExposure() {
				Log.i(TAG, "onADExposure");
			}
			
			@Override
			public void onADClosed() {
				// Destroys and removes the banner that this listener belongs to, which need not be
				// the one last shown through openBanner.
				bv.destroy();
				mBannerAdContainer.removeView(bv);
				adParam.setStatusClosed();
				mBannerAdMap.remove(adParam.getId());
			}
			
			@Override
			public void onADClicked() {
				adParam.onClicked();
			}
			
			@Override
			public void onADLeftApplication() {}
			@Override
			public void onADOpenOverlay() {}
			@Override
			public void onADCloseOverlay() {}
	    });
	    /* 发起广告请求 */
	 	bv.loadAD(); 
	    // Kept by id until onNoAD or onADClosed removes it; openBanner only reads it.
	    mBannerAdMap.put(adParam.getId(), bv);
	 }
	 
	 @Override
	 public void openBanner(ADParam adParam)
	 {
		showingBannerView = mBannerAdMap.get(adParam.getId());
		if(mBannerAdContainer != null && showingBannerView != null) {
			// A banner already attached elsewhere is detached first, because a view can have only
			// one parent.
			ViewGroup parentView = (ViewGroup)showingBannerView.getParent();
			if(parentView != null)
			{
			parentView.removeView(showingBannerView);
			}
			adParam.setStatusOpened();
			adParam.openSuccess();
			mBannerAdContainer.addView(showingBannerView);
		}
		 else adParam.openFail();
	 }
	 @Override
	 public void closeBanner(ADParam adParam)
	 {
		// The container alone does not prove a banner is showing: openBanner may not have run.
		if(mBannerAdContainer != null && showingBannerView != null) {
			showingBannerView.destroy();
			mBannerAdContainer.removeView(showingBannerView);
		}
		// Closed is reported even when there was no banner to remove.
		adParam.setStatusClosed();
	 }
	 
	 /**
	  * Video and offer-wall requests are accepted but do nothing and report no status.
	  */
	 @Override
	 public void loadVideo(final ADParam adParam)
	 {
		 
	 }
	 @Override
	 public void openVideo(final ADParam adParam)
	 {
		 
	 }
	 @Override
	 public void closeVideo(ADParam adParam)
	 {
	 }
	 
	 @Override
	 public void loadOfferWall(final ADParam adParam){}
	 @Override
	 public void openOfferWall(final ADParam adParam){}
		
}
