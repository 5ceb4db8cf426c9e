/*
 * Serializable bean for one episode: id, place in its series, names, image, free flag, Chinese and
 * English m3u8 stream and download addresses, and a favourite flag. It has no setters, so its
 * values come only from code that fills the fields directly, such as a JSON parser.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

import java.io.Serializable;

/**
 * One episode of a series, with its Chinese and English streams.
 */
public class DetailContent implements Serializable {
    private int id;
    private int sequence;
    private String cname;
    private String ename;
    private int action;
    private String img;
    /**
     * isFree and favored are ints here, unlike the text flags of the old API beans.
     */
    private int isFree;
    private String m3u8cn;
    private String m3u8en;
    private String downloadUrlCn;
    private String downloadUrlEn;
    private int favored;

    public int getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public int getAction() {
        return action;
    }

    public String getImg() {
        return img;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getM3u8cn() {
        return m3u8cn;
    }

    public String getM3u8en() {
        return m3u8en;
    }

    public String getDownloadUrlCn() {
        return downloadUrlCn;
    }

    public String getDownloadUrlEn() {
        return downloadUrlEn;
    }

    public int getFavored() {
        return favored;
    }
}
