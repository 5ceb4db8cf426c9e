package com.yunshang.android.sdk.manager;

/**
 * Stand-in for the yunshang video CDN SDK, which turns a stream address into one served by its
 * network. Here there is no such network: the address is handed on unchanged.
 */
public class BusinessManager {
    private static final BusinessManager INSTANCE = new BusinessManager();

    public static BusinessManager getInstance() {
        return INSTANCE;
    }

    public String getVideoUrl(String partnerId, String url, String type) {
        return url;
    }
}
