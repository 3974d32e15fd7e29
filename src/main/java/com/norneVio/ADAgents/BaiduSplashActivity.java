/*
 * Shows a Baidu splash ad full screen, with the app's own label, version name and icon in the
 * header, then hands off to the main screen through SplashManager. onCreate reads the position
 * code, app id and an ADParam from the Intent, then starts the ad in the container and a 5 second
 * countdown. The ad listener, the countdown and the lifecycle callbacks share the canCloseAd flag:
 * closeAd leaves only on its second request, and onPause and onResume clear and re-arm the flag,
 * so leaving waits until the activity is in front. Results go back through the ADParam's
 * openSuccess, openFail and onClicked.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.norneVio.ADParam;
import com.norneVio.BaiduUtils.BaiduMobAPI;
import com.norneVio.SplashManager;

public class BaiduSplashActivity extends Activity {
	private static final String TAG = "BaiduSplashActivity";
	private String adPlaceId = "";//广告位ID
	private String APP_TITLE = ""; 
	private String APP_DESC = "";
	private TextView app_title; 
	private TextView app_desc;
	private ImageView app_icon; 
	private ViewGroup container; 
	private CountDownTimer countDownTimer;

	private TextView skipView;
	private ADParam mADParam = null;
	/**
	 * Set true by onResume, by onAdFailed and by a first closeAd call; cleared by onPause.
	 */
	private boolean canCloseAd = false;///是否可以关闭广告页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        int layout = com.norneVio.Baidu.R.layout.baidu_activity_splash;
		setContentView(layout);
		container = findViewById(com.norneVio.Baidu.R.id.ll_contanier);
		app_title = findViewById(com.norneVio.Baidu.R.id.app_title);
		app_desc = findViewById(com.norneVio.Baidu.R.id.app_desc);
		app_icon = findViewById(com.norneVio.Baidu.R.id.app_icon);
		
		skipView = findViewById(com.norneVio.Baidu.R.id.skip_view);
		
		
		adPlaceId = this.getIntent().getStringExtra("code");
		String appid = this.getIntent().getStringExtra("appid");
		
		// Without a position code no ad is requested and no timer starts; the main screen is
		// entered right away.
		if(adPlaceId == null || adPlaceId.length()<=0){
			SplashManager.getInstance().onEnterMainActivity(BaiduSplashActivity.this);
			return;
		}
		BaiduMobAPI.getInstance().init(BaiduSplashActivity.this, appid);
		// May be null; every use below checks for that.
		mADParam = (ADParam) this.getIntent().getSerializableExtra("adparam");
		
		container.removeAllViews();
		initSdk();
		showAd(BaiduSplashActivity.this);
		
		// Fallback if no ad appears: when 5 s pass without onAdPresent cancelling it, onFinish
		// calls closeAd and reports openFail.
		createTimer(5 * 1000);
		countDownTimer.start();
	}

	private void createTimer(long millisInFuture){
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(millisInFuture, 100) {
	          @Override
	          public void onTick(long millisUntilFinished) {
	        	  // Rounds the seconds up: with 4300 ms left, 4300/1000+1 gives 5, so the label
	        	  // counts 5 down to 1.
	        	  skipView.setText("跳过"+(millisUntilFinished/1000+1)+"s");
	          }

	          @Override
	          public void onFinish() {
			    closeAd();
				if(mADParam != null) mADParam.openFail();
	          }
	        };
	}
	/*
	 * 获取app名字跟图标
	 */
	private void initSdk() {
		//获取应用名称与应用图标
		try {
			PackageManager pkgMgr = getPackageManager();
	        PackageInfo pi = pkgMgr.getPackageInfo(getPackageName(), 0);  
	        
	        // The fields start empty, so the app label and versionName are always used here; the
	        // label is loaded whether it is a resource or given as text.
	        if (TextUtils.isEmpty(APP_TITLE)) {
				APP_TITLE = pi.applicationInfo.loadLabel(pkgMgr).toString();
	        }
	        if (TextUtils.isEmpty(APP_DESC)) {
	            APP_DESC = pi.versionName;
	        }
	    	app_title.setText(APP_TITLE);
	    	app_desc.setText(APP_DESC);
			Drawable iconDrawable = pi.applicationInfo.loadIcon(pkgMgr);
			app_icon.setImageDrawable(iconDrawable);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	
	}
	/**
	 *加载广告 
	 */
	public void showAd(Activity activity) {	
		skipView.setVisibility(View.VISIBLE);
		// The listener field is built with the instance, so it is ready when the ad object is
		// created here.
		new SplashAd(activity, container, listener, adPlaceId, true);			
	}
	
	SplashAdListener listener = new SplashAdListener() {
		
		@Override
		public void onAdDismissed() {
			Log.i(TAG, "onAdDismissed");
			closeAd();
		}
		
		@Override
		public void onAdFailed(String reason) {
			Log.i(TAG, "onErrorAd onAdFailed:" + reason);	
			canCloseAd = true;//广告失败后允许直接关闭
			if(mADParam != null)  mADParam.openFail();
		}
		
		@Override
		public void onAdPresent() {
			Log.i(TAG, "onAdPresent");
			// Once the ad shows, the countdown no longer ends the splash; leaving then depends on
			// onAdDismissed.
			countDownTimer.cancel();
			skipView.setVisibility(View.GONE);
			if(mADParam != null) mADParam.openSuccess();
			Log.i(TAG, "onShowAd");
		}
		
		@Override
		public void onAdClick() {
			Log.i(TAG, "onAdClick");
			if(mADParam != null)  mADParam.onClicked();
		}
	};
	/**
	 * Two calls are needed to leave. Trace: onResume after onCreate sets the flag true, so a later
	 * onAdDismissed enters the main screen at once; if the activity was paused, for example by an
	 * ad click, the dismissal only sets the flag and the next onResume enters the main screen.
	 */
	private void closeAd() {
		Log.i(TAG, "closeAd");
		if(canCloseAd) SplashManager.getInstance().onEnterMainActivity(BaiduSplashActivity.this);
		else canCloseAd = true;
	}
	
    /**
     * Empty hook run in onResume just before the main screen is entered.
     */
    protected void toggleMainActivity() {	 
		
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		canCloseAd = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(canCloseAd) {
			toggleMainActivity();
			SplashManager.getInstance().onEnterMainActivity(BaiduSplashActivity.this);
		}
		canCloseAd = true;
	}
	
	 /**
		 * 监听返回键操作
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// 按返回键无响应
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
				// Returning true consumes the key, so back cannot end the splash early.
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	
}
