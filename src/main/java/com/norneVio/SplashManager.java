package com.norneVio;

import android.app.Activity;

/**
 * Takes the game back from a splash screen.
 */
public class SplashManager {
    /**
     * Built eagerly, so every caller shares one instance.
     */
    private static final SplashManager sInstance = new SplashManager();

    public static SplashManager getInstance() {
        return sInstance;
    }

    /**
     * Finishes the splash, so the game's activity that opened it is in front again.
     */
    public void onEnterMainActivity(Activity splashActivity) {
        // Finishing the splash is all it takes to bring back the activity that opened it.
        splashActivity.finish();
    }
}
