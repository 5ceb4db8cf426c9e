package com.pellaria.xhb.tv.lib.style;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Turns sizes given in pixels of the 1920 by 1080 design into pixels of the activity's screen.
 */
public class ResolutionUtil {
    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    private final DisplayMetrics metrics = new DisplayMetrics();

    public ResolutionUtil(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int px2dp2pxWidth(int px) {
        return Math.round(px * metrics.widthPixels / DESIGN_WIDTH);
    }

    public int px2dp2pxHeight(int px) {
        return Math.round(px * metrics.heightPixels / DESIGN_HEIGHT);
    }
}
