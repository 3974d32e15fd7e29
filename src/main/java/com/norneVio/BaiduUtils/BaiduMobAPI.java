package com.norneVio.BaiduUtils;

import android.content.Context;

import com.baidu.mobads.AdView;

/**
 * Initialises the Baidu SDK with the app id.
 */
public class BaiduMobAPI {
    private static final BaiduMobAPI sInstance = new BaiduMobAPI();

    public static BaiduMobAPI getInstance() {
        return sInstance;
    }

    public void init(Context context, String appId) {
        // Holds no state itself; the id goes straight to the Baidu SDK through AdView.setAppSid.
        AdView.setAppSid(context, appId);
    }
}
