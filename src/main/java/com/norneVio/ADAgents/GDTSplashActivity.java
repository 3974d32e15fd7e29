/*
 * Shows a full-screen GDT splash ad in the layout's container, with its own skip view that counts
 * down the remaining seconds. Dismissal, no ad, and a missing or empty code extra all end in
 * SplashManager.onEnterMainActivity, which takes over from this activity; a click is only logged.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.norneVio.SplashManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash screen that shows one GDT splash ad, then hands control to SplashManager; with no "code"
 * extra it leaves at once without showing anything.
 */
public class GDTSplashActivity extends Activity {
	private static final String TAG = "GDTSplashActivity";
	private TextView skipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.norneVio.GDT.R.layout.gdt_activity_splash);
		ViewGroup container = findViewById(com.norneVio.GDT.R.id.splash_container);
		skipView = findViewById(com.norneVio.GDT.R.id.skip_view);

		String code = getIntent().getStringExtra("code");
		String appid = getIntent().getStringExtra("appid");
		// Without a code no SplashAD is made, and the return skips the constructor call below.
		if (code == null || code.length() <= 0) {
			SplashManager.getInstance().onEnterMainActivity(GDTSplashActivity.this);
			return;
		}
		// listener is a field initialised when the activity is constructed, so it is already set
		// when onCreate passes it here.
		new SplashAD(this, container, skipView, appid, code, listener, 0);
	}

	SplashADListener listener = new SplashADListener() {
		@Override
		public void onADPresent() {
			Log.i(TAG, "onADPresent");
			// The skip view is made visible only once the ad is actually shown.
			skipView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onADTick(long millisUntilFinished) {
			// Rounds the remaining time up to whole seconds for the label: 4500 ms gives 4 + 1 =
			// 5.
			skipView.setText("跳过" + (millisUntilFinished / 1000 + 1) + "s");
		}

		@Override
		public void onADClicked() {
			Log.i(TAG, "onADClicked");
		}

		@Override
		public void onADDismissed() {
			Log.i(TAG, "onADDismissed");
			SplashManager.getInstance().onEnterMainActivity(GDTSplashActivity.this);
		}

		@Override
		public void onNoAD(AdError error) {
			Log.i(TAG, "onNoAD " + error.getErrorCode() + " " + error.getErrorMsg());
			SplashManager.getInstance().onEnterMainActivity(GDTSplashActivity.this);
		}
	};
}
