package com.pellaria.xhb.tv.lib.mvp.bean;

import java.util.List;

/**
 * A named list of playable episodes: a series, a favourites group or a day of history.
 */
public class RecordSeries {
    private String name;
    private List<RecordContent> contents;

    public RecordSeries(String name, List<RecordContent> contents) {
        this.name = name;
        this.contents = contents;
    }

    public String getName() {
        return name;
    }

    public List<RecordContent> getContents() {
        return contents;
    }
}
