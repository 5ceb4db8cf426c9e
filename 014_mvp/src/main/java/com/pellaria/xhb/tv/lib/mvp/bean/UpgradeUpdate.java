package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * A bundle to patch and where its patch is.
 */
public class UpgradeUpdate {
    private String pkg;
    private String url;

    public String getPkg() {
        return pkg;
    }

    public String getUrl() {
        return url;
    }
}
