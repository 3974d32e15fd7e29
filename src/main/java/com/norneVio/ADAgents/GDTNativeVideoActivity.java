/*
 * Builds the video screen, requests one GDT native media ad with the app and position ids taken
 * from the intent, and on load puts the ad's title in the text view, binds its video to the media
 * view and reports the impression. The activity finishes when the video completes or when no ad
 * comes, so the screen below it is shown again.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.norneVio.GDT.R;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Plays one GDT native video ad (extras "pos_id" and "app_id") and leaves when it ends or none
 * comes.
 */
public class GDTNativeVideoActivity extends Activity {
	private static final String TAG = "GDTNativeVideoActivity";
	private MediaView mediaView;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_native_video_demo);
		mediaView = findViewById(R.id.gdt_media_view);
		title = findViewById(R.id.text_title);
		String posId = getIntent().getStringExtra("pos_id");
		String appId = getIntent().getStringExtra("app_id");
		new NativeMediaAD(this, appId, posId, new NativeMediaAD.NativeMediaADListener() {
			@Override
			public void onADLoaded(List<NativeMediaADData> ads) {
				// loadAD(1) asks for one ad, so only the first entry is used.
				NativeMediaADData ad = ads.get(0);
				title.setText(ad.getTitle());
				ad.setMediaListener(new MediaListener() {
					@Override
					public void onVideoComplete() {
						Log.i(TAG, "onVideoComplete");
						finish();
					}
				});
				ad.bindView(mediaView, true);
				ad.onExposured(mediaView);
			}

			@Override
			public void onNoAD(AdError error) {
				Log.i(TAG, "onNoAD " + error.getErrorCode() + " " + error.getErrorMsg());
				finish();
			}
		}).loadAD(1);
	}
}
