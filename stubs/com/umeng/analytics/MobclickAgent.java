package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Umeng analytics: the members that the app calls. It records and sends nothing.
 */
public class MobclickAgent {
    public static void openActivityDurationTrack(boolean track) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
