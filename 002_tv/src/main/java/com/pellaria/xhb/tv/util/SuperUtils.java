/*
 * Static helpers for a TV app that fill the shared Globals with screen size, density, MAC address
 * and app version, and read screen values back to size items in pixels. Getting the screen width
 * and density must happen before getPixels, which divides the stored width. The rest covers a
 * lazily made thread pool, a one-sound SoundPool that getSound loads and playSound plays, Umeng
 * events, delayed AnimationDrawable starts, time text for playback and writing the user to
 * SharedPreferences.
 */
package com.pellaria.xhb.tv.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.constant.Globals;
import com.umeng.analytics.MobclickAgent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SuperUtils {
    /**
     * Made once by getSound and shared by all callers; it stays null until then, which playSound
     * checks for.
     */
    public static SoundPool soundPool;
    /**
     * Sound id of the last load in getSound, passed on to play.
     */
    public static int music;
    private static ExecutorService pool;

    /**
     * 请求线程池
     */
    public static synchronized ExecutorService getPool() {
        // The method is synchronized, so two threads that arrive at once still get one pool; its
        // size is read once, when the pool is made.
        if (pool == null) {
            pool = Executors.newFixedThreadPool(com.pellaria.xhb.tv.app.Globals.threadNum);
        }
        return pool;
    }

    /**
     * 获取屏幕分辨率
     *
     * @param activity
     */
    public static void getWidAndHig(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Globals.width = dm.widthPixels;
        Globals.height = dm.heightPixels;
        System.out.println("Globals.width=======" + Globals.width);
        System.out.println("Globals.height =======" + Globals.height);
    }

    /**
     * 获取屏幕密度
     *
     * @param con
     */
    public static void getDensity(Context con) {
        Globals.density = con.getResources().getDisplayMetrics().density;
        System.out.println("Globals.density=======" + Globals.density);
    }

    /**
     * 遍历本机网络接口的地址
     */
    public static void getLocalHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                }
            }
        } catch (SocketException e) {
            Log.e("SuperUtils", "get local host ip address failure");
            e.printStackTrace();
        }
    }

    /**
     * 获取Mac信息
     *
     * @param activity
     * @return
     */
    public static String getMacAddress(Activity activity) {
        String macAddress = null;
        // Returns null when the system has no Wi-Fi service or the connection reports no address;
        // in those cases Globals.macAddress keeps its old value.
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        if (null != wifiManager) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            macAddress = wifiinfo.getMacAddress();
            if (null != macAddress) {
                // Drops the separators, so "aa:bb:cc:dd:ee:ff" is stored and returned as
                // "aabbccddeeff".
                macAddress = macAddress.replace(":", "");
                Globals.macAddress = macAddress;
                System.out.println("Globals.macAddress=======" + Globals.macAddress);
            }
        }
        return macAddress;
    }

    /**
     * 获取版本信息
     *
     * @param activity
     */
    public static void getVersion(Activity activity) {
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // If the package lookup fails, Globals.appVersion keeps whatever value it had.
            Globals.appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Counts as connected only when there is an active network and it reports itself
        // available.
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 装载音乐
     *
     * @param activity
     */
    @SuppressWarnings("deprecation")
    public static void getSound(Activity activity) {
        if (soundPool == null) {
            // A pool of up to 10 streams on the music stream, made once; later calls reuse it.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        }
        // Each call loads the sound again and replaces the id, so playSound plays the newest load,
        // and the load has to finish before play has an effect.
        music = soundPool.load(activity, R.raw.sound, 1);
    }

    /**
     * 播放音乐
     */
    public static void playSound() {
        if (soundPool != null) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(music, 1, 1, 0, 0, 1);
        }
    }

    /**
     * 友盟统计
     *
     * @param con
     * @param eventId
     * @param type
     * @param value
     */
    public static void UmengStatistics(Context con, String eventId, String type, String value) {
        // An empty type sends the bare event; any other type is sent as a single attribute key
        // with the value.
        if (!"".equals(type)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(type, value);
            MobclickAgent.onEvent(con, eventId, map);
        } else {
            MobclickAgent.onEvent(con, eventId);
        }
    }

    /**
     * 获取item内容的明细
     *
     * @param count 15dp间距的个数
     * @param sum
     * @param percent
     * @return
     */
    public static int getPixels(int count, int sum, double percent) {
        // Takes count paddings off the screen width, scaled by density, splits the rest into sum
        // shares and keeps the given fraction of one share. With width 1920, padding 15, density
        // 1.5, count 3, sum 2 and percent 0.5: 1920 - 67.5 = 1852.5, divided by 2 gives 926.25,
        // times 0.5 gives 463.125, cast to 463. The cast cuts the fraction only at the end, so
        // nothing is rounded along the way.
        return (int) ((Globals.width - Globals.PADDING * Globals.density * count) / sum * percent);
    }

    /**
     * 取消动画
     *
     * @param hprogressBar
     */
    public static void cancleAnimation(AnimationDrawable hprogressBar) {
        if (hprogressBar != null) {
            hprogressBar.stop();
        }
    }

    /**
     * 设置动画
     *
     * @param hProgressBar
     */
    public static void setAnimation(final AnimationDrawable hProgressBar) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread; the animation starts 100 ms later.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                if (hProgressBar != null) {
                    hProgressBar.start();
                }
            }
        }, 100);
    }

    /**
     * 设置动画（延迟启动）
     *
     * @param hprogressBar
     */
    public static void setDelayAnimation(final AnimationDrawable hprogressBar) {
        // Same as setAnimation but starts after 1000 ms.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                if (hprogressBar != null) {
                    hprogressBar.start();
                }
            }
        }, 1000);
    }

    public static String getTimeString(int time) {
        String ret = "";
        // Milliseconds in, whole seconds kept: 5430000 becomes 5430, giving hour 1, minute 30,
        // second 30 and "01:30:30". Hours from 10 on are shown in full, with no cap at two digits.
        time = time / 1000;

        int hour = time / 3600;
        if (hour >= 0 && hour <= 9) {
            ret += "0" + String.valueOf(hour) + ":";
        } else {
            ret += String.valueOf(hour) + ":";
        }
        time = time % 3600;

        int minute = time / 60;
        if (minute >= 0 && minute <= 9) {
            ret += "0" + String.valueOf(minute) + ":";
        } else {
            ret += String.valueOf(minute) + ":";
        }

        int second = time % 60;
        // Single-digit parts get a leading zero; a negative input gives a negative remainder that
        // is printed as it is, so -1500 becomes "00:00:-1".
        if (second >= 0 && second <= 9) {
            ret += "0" + String.valueOf(second);
        } else {
            ret += String.valueOf(second);
        }

        return ret;
    }

    /**
     * The time reached over the length, "00:01:30/00:10:00", the time reached in the highlight
     * colour.
     */
    public static CharSequence getSpannedProcessTime(int time, int duration) {
        String reached = getTimeString(time);
        SpannableString text = new SpannableString(reached + "/" + getTimeString(duration));
        // Only the time reached, from index 0 to its length, is coloured; the slash and the length
        // keep the default colour.
        text.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor("#28EBC2")), 0, reached.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static void saveUserId(Context context, String userId, int userType){
        // The user id and type go to the "xhb_data_userId" file, while saveUserName writes to
        // "xhb_data", so readers must use the matching file name.
        SharedPreferences prefs = context.getSharedPreferences(
                "xhb_data_userId", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userId", userId);
        editor.putInt("userType", userType);
        // commit writes to disk before it returns, on the calling thread, and its success flag is
        // ignored.
        editor.commit();
    }

    public static void saveUserName(Context context, String userName){
        SharedPreferences prefs = context.getSharedPreferences(
                "xhb_data", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userName", userName);
        editor.commit();
    }
}
