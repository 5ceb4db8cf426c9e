/*
 * Lazily creates one holder of the application's Resources so non-UI classes can look up localized
 * strings.
 */
package com.pellaria.xhb.tv.lib.mvp.model;

import android.content.res.Resources;

import com.pellaria.xhb.tv.lib.mvp.MvpApp;

public class ResMethods {
    private static ResMethods mInstance;
    private Resources mResources;

    private ResMethods() {
        mResources = MvpApp.getContext().getResources();
    }

    /**
     * Creates the instance on first use, which needs MvpApp's context to exist by then.
     */
    public static ResMethods getInstance() {
        if (mInstance == null) {
            mInstance = new ResMethods();
        }
        return mInstance;
    }
    public String getString(int resId){
        return mResources.getString(resId);
    }
    /**
     * Fills the string's format placeholders with formatArgs in the order given.
     */
    public String getString(int resId,Object... formatArgs){
        return mResources.getString(resId,formatArgs);
    }
}
