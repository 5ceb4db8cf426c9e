package com.pellaria.xhb.tv.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that the app opened, so that leaving the app can close them together.
 */
public class ExitManager {
    private static final ExitManager INSTANCE = new ExitManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
