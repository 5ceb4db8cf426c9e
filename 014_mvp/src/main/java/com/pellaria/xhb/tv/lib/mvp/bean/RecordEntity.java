package com.pellaria.xhb.tv.lib.mvp.bean;

import java.util.List;

/**
 * A video with its series of playable episodes.
 */
public class RecordEntity {
    private String cname;
    private List<RecordSeries> seriesDtos;

    public String getCname() {
        return cname;
    }

    public List<RecordSeries> getSeriesDtos() {
        return seriesDtos;
    }
}
