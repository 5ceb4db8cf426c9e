/*
 * Startup check: each call to check builds a new UpgradeManager from the stored context and asks
 * it to check for an upgrade.
 */
package com.pellaria.xhb.tv.app.main.startup;

import android.content.Context;

import com.pellaria.xhb.tv.app.main.upgrade.UpgradeManager;

/**
 * 启动检查：应用启动时检查是否需要升级。
 */
public class StartupChecker {

    private Context context;

    public StartupChecker(Context context) {
        this.context = context;
    }

    public void check() {
        new UpgradeManager(context).checkUpgrade();
    }
}
