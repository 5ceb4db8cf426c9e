package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * A video card of the home page and the category screen; language is "cn", "en" or "cn,en".
 */
public class HomeVideo {
    private int id;
    private String cname;
    private String coverUrl;
    private int isFree;
    private String language;

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getLanguage() {
        return language;
    }
}
