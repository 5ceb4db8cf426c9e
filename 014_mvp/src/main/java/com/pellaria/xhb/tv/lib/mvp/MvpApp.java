/*
 * Application subclass that, on creation, keeps the application context in a static field and then
 * asks SqlMethods for its singleton instance.
 */
package com.pellaria.xhb.tv.lib.mvp;

import android.app.Application;
import android.content.Context;

import com.pellaria.xhb.tv.lib.mvp.model.SqlMethods;

/**
 * App in MVP base lib
 *
 */

public class MvpApp extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        SqlMethods.getInstance();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext(){
        return mContext;
    }
}
