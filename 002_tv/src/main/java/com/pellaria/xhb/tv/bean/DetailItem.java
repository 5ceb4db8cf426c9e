/*
 * Data bean that adds a string episode index and two stream string fields, m3u8cn and m3u8en, to
 * CommentItem, read and written through plain getters and setters.
 */
package com.pellaria.xhb.tv.bean;

public class DetailItem extends CommentItem {
    private String index;
    private String m3u8cn;
    private String m3u8en;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getM3u8cn() {
        return m3u8cn;
    }

    public void setM3u8cn(String m3u8cn) {
        this.m3u8cn = m3u8cn;
    }

    public String getM3u8en() {
        return m3u8en;
    }

    public void setM3u8en(String m3u8en) {
        this.m3u8en = m3u8en;
    }
}
