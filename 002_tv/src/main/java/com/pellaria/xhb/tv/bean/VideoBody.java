package com.pellaria.xhb.tv.bean;

import java.util.ArrayList;

/**
 * One row of the video list: its title and videos.
 */
public class VideoBody {
    private String cname;
    private ArrayList<VideoItem> items;

    public String getCName() {
        return cname;
    }

    public ArrayList<VideoItem> getItems() {
        return items;
    }
}
