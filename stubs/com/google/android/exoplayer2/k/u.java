package com.google.android.exoplayer2.k;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.exoplayer2.util.Util;

/** Stand-in for ExoPlayer's Util (shrunk name k.u), with the three members that VideoPlayer calls. */
public final class u {

    /** The user agent: "name/version (Linux;Android release)". */
    public static String a(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** The stream type by file name: 0 DASH (.mpd), 1 SmoothStreaming (.ism), 2 HLS (.m3u8), 3 other. */
    public static int i(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase();
        if (name.endsWith(".mpd")) {
            return 0;
        } else if (name.endsWith(".ism") || name.endsWith(".isml")) {
            return 1;
        } else if (name.endsWith(".m3u8")) {
            return 2;
        }
        return 3;
    }

    /**
     * Asks for the storage permission when a uri is a local file that may not be read yet; true
     * when it asked, and the activity then gets the answer in onRequestPermissionsResult.
     */
    public static boolean a(Activity activity, Uri[] uris) {
        if (Util.SDK_INT < 23) {
            return false;
        }
        for (Uri uri : uris) {
            if (uri != null && (TextUtils.isEmpty(uri.getScheme()) || "file".equals(uri.getScheme()))
                    && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return true;
            }
        }
        return false;
    }
}
