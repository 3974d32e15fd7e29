package com.bytedance.sdk.openadsdk;

/** Stand-in for a Headline ad image (stubs/, not the SDK). */
public class TTImage {
    private final String mImageUrl;

    TTImage(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
