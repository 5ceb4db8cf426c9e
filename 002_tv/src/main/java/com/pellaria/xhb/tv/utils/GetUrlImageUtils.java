package com.pellaria.xhb.tv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.pellaria.xhb.tv.app.Globals;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetUrlImageUtils {
    /**
     * Downloads the image on a thread of its own and hands it to the handler as message
     * Globals.GETQR_CODE_IMAGE; nothing is sent when it cannot be had.
     */
    public static void getUrlImage(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (bitmap != null) {
                    handler.sendMessage(handler.obtainMessage(Globals.GETQR_CODE_IMAGE, bitmap));
                }
            }
        }).start();
    }

    /** The image at the address, or null. */
    public static Bitmap download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? BitmapFactory.decodeStream(in) : null;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
