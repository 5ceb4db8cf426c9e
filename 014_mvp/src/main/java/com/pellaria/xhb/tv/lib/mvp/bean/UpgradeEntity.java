package com.pellaria.xhb.tv.lib.mvp.bean;

import java.util.List;

/**
 * The upgrade check's answer: a new bundle list with the bundles to patch, or a full apk.
 */
public class UpgradeEntity {
    private Object manifest;
    private List<UpgradeUpdate> updates;
    private String apkUrl;
    private String appVersion;
    private String description;

    public Object getManifest() {
        return manifest;
    }

    public List<UpgradeUpdate> getUpdates() {
        return updates;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDescription() {
        return description;
    }
}
