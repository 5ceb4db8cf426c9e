package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * A character of the home page's first row.
 */
public class HomeCharacter {
    private int id;
    private String cname;
    private String url;

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getUrl() {
        return url;
    }
}
