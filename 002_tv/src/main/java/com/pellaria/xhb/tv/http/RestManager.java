package com.pellaria.xhb.tv.http;

import retrofit.RestAdapter;

public class RestManager {
    private static RestManager ourInstance = new RestManager();

    public static RestManager getInstance() {
        return ourInstance;
    }

    private Access access;

    private RestManager() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://api.tvservice.example/")
                .build();
        access = restAdapter.create(Access.class);
    }

    public Access getAccess(){
        return access;
    }
}
