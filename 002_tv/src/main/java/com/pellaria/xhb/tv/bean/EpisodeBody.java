package com.pellaria.xhb.tv.bean;

import java.util.List;

/**
 * Holds the episode list under the name series. It is null until set. The requested episode's
 * Chinese stream and isFree come beside it.
 */
public class EpisodeBody {
    private List<EpisodeItem> series;
    private String m3u8cn;
    private String isFree;

    public String getM3u8cn() {
        return m3u8cn;
    }

    public String getIsFree() {
        return isFree;
    }

    public List<EpisodeItem> getSeries() {
        return series;
    }

    public void setSeries(List<EpisodeItem> series) {
        this.series = series;
    }
}
