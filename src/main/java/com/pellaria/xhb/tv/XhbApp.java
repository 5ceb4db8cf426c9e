package com.pellaria.xhb.tv;

import com.pellaria.xhb.tv.lib.mvp.MvpApp;

import net.wequick.small.Small;

/**
 * The host application: sets up the mvp part (context and history database), then Small, which
 * loads every part's resources and serves the routes.
 */
public class XhbApp extends MvpApp {
    @Override
    public void onCreate() {
        super.onCreate();
        Small.setUp(this);
    }
}
