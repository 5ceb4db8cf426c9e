/*
 * Adds bImg and language strings to CommentItem. SerializedName makes Gson read and write bImg
 * under the JSON key "bimg" only, so a key spelled "bImg" leaves the field null.
 */
package com.pellaria.xhb.tv.bean;

import com.google.gson.annotations.SerializedName;

public class VideoItem extends CommentItem {
    @SerializedName("bimg")
    private String bImg;
    private String language;

    public String getbImg() {
        return bImg;
    }

    public void setbImg(String bImg) {
        this.bImg = bImg;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
