package com.pellaria.xhb.tv.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pellaria.xhb.tv.lib.mvp.MvpApp;

import retrofit.Endpoint;
import retrofit.RestAdapter;

/**
 * The activity screens' server, at the setting XHB_ACCESS_API_URL (manifest meta-data) when the
 * app has one, else at the host written here; the setting is read at each request.
 */
public class RestManager {
    private static RestManager ourInstance = new RestManager();

    public static RestManager getInstance() {
        return ourInstance;
    }

    private Access access;

    private RestManager() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    @Override
                    public String getUrl() {
                        return setting("XHB_ACCESS_API_URL", "http://api.tvservice.example/");
                    }

                    @Override
                    public String getName() {
                        return "default";
                    }
                })
                .build();
        access = restAdapter.create(Access.class);
    }

    public Access getAccess(){
        return access;
    }

    /** The app's manifest meta-data under the key, or the host when it has none. */
    public static String setting(String key, String host) {
        Context context = MvpApp.getContext();
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return data != null && data.getString(key) != null ? data.getString(key) : host;
        } catch (PackageManager.NameNotFoundException e) {
            return host;
        }
    }
}
