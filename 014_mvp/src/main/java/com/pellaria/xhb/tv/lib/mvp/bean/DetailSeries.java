/*
 * Serializable bean for one series of a video: its id, name and episodes, as listed in
 * DetailEntity's seriesDtos.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One series of a video and its episodes.
 */
public class DetailSeries implements Serializable {
    private int id;
    private String name;
    private List<DetailContent> contents;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DetailContent> getContents() {
        return contents;
    }
}
