package com.pellaria.xhb.tv.utils;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.http.RestManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GET requests of the ui screens. Their server, Globals.ApiUrl, is the setting XHB_UI_API_URL
 * (manifest meta-data) when the app has one.
 */
public class HttpDataUtils {
    private static final String SETTING = "XHB_UI_API_URL";

    /** The answer's text; an answer other than 200 is an IOException. */
    public static String getJsonData(String url) throws IOException {
        if (url.startsWith(Globals.ApiUrl)) {
            url = RestManager.setting(SETTING, Globals.ApiUrl) + url.substring(Globals.ApiUrl.length());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
