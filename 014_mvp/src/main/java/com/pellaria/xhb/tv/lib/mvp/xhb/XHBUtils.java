/*
 * Static helpers for reading the app's channel metadata and version name, finding the wlan0
 * hardware address, parsing expiry timestamps, throttling an exit toast, starting and stopping
 * loading animations, and choosing a default audio stream. Only isRepeatExit keeps state, in a
 * timestamp shared by all callers. The three-argument adjustLanguage builds on the one-entry map
 * returned by the two-argument overload.
 */
package com.pellaria.xhb.tv.lib.mvp.xhb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class XHBUtils {
    /**
     * Time of the last exit toast; it starts at 0, so the first isRepeatExit call always shows the
     * toast.
     */
    private static long lastTimeStamp;
    private static final long WAIT_MILLIS = 3000;

    public static String getChannelName(Context context) {
        String channelName = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A failed package lookup leaves the empty string, while a missing metadata key makes
            // Bundle.getString return null.
            channelName = ai.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    public static String getVersionName(Context context) {

        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getMacAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) continue;
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is removed below.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                // Only the interface named wlan0 is returned, with its colons stripped, so six
                // bytes give a 12-character string. If no interface matches, the method returns an
                // empty string.
                if (networkInterface.getName().equals("wlan0")) {
                    return builder.toString().replace(":", "");
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long formatTime(String expiresDate) {
        long time = 0;
        try {
            // Parses in the device's default time zone, and input that cannot be parsed yields 0
            // instead of an exception.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(expiresDate);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns false and shows the toast when more than WAIT_MILLIS have passed since the last
     * toast. Otherwise it returns true without moving the timestamp. For example, a toast at 10000
     * ms and a call at 12000 ms give 2000 ≤ 3000, so the result is true.
     */
    public static boolean isRepeatExit(Context context, int resId) {
        boolean isRepeat = false;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTimeStamp > WAIT_MILLIS) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            lastTimeStamp = currentTimeMillis;
        } else {
            isRepeat = true;
        }
        return isRepeat;
    }

    /**
     * 播放加载等待动画
     *
     * @param animationDrawable
     */
    public static void setAnimation(final AnimationDrawable animationDrawable) {
        // The Handler binds to the calling thread's Looper, so the call needs a thread that has
        // one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }
        }, 100);
    }

    /**
     * 取消播放加载等待动画
     *
     * @param animationDrawable
     */
    public static void cancelAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    // single entry: key is the language mode, value is the default stream url
    public static SparseArray<String> adjustLanguage(String m3u8cn, String m3u8en) {
        SparseArray<String> params = new SparseArray<>();
        boolean cnVoice = !TextUtils.isEmpty(m3u8cn);
        boolean enVoice = !TextUtils.isEmpty(m3u8en);
        int language;
        String url;
        if (cnVoice) {
            // Both URLs give LANGUAGES with the Chinese URL, and only the Chinese URL gives
            // CHINESE. Otherwise ENGLISH is chosen with m3u8en, even when that is empty too.
            language = enVoice ? XHBConstant.LANGUAGES : XHBConstant.CHINESE;
            url = m3u8cn;
        } else {
            language = XHBConstant.ENGLISH;
            url = m3u8en;
        }
        params.put(language, url);
        return params;
    }

    public static SparseArray<String> adjustLanguage(String m3u8cn, String m3u8en, boolean voiceDefaultEnglish) {
        SparseArray<String> params = adjustLanguage(m3u8cn, m3u8en);
        // The overload always returns exactly one entry, so index 0 holds its key. The flag
        // changes the default to the English URL only when both streams exist, and the LANGUAGES
        // key stays.
        if (voiceDefaultEnglish && params.keyAt(0) == XHBConstant.LANGUAGES) {
            params.setValueAt(0, m3u8en);
        }
        return params;
    }
}
