package com.pellaria.xhb.tv.bean;

/**
 * A video or an episode as the old API lists it: the link (its id in the next request), names,
 * image and isFree ("1" for free).
 */
public class CommentItem {
    private String link;
    private String cname;
    private String ename;
    private String img;
    private String isFree;

    public String getLink() {
        return link;
    }

    public String getCName() {
        return cname;
    }

    public String getEName() {
        return ename;
    }

    public String getImg() {
        return img;
    }

    public String getIsFree() {
        return isFree;
    }
}
