package com.norneVio;

/**
 * The ad source that the game hands to an agent: the SDK's app id.
 */
public class ADSourceParam {
    private final String mAppId;

    public ADSourceParam(String appId) {
        // Stored as given. Null is not rejected here and reaches the SDK setup unchanged.
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }
}
