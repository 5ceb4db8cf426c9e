package com.pellaria.xhb.tv.bean;

import java.util.List;

/**
 * Holds the episode list under the name series. It is null until set.
 */
public class EpisodeBody {
    private List<EpisodeItem> series;

    public List<EpisodeItem> getSeries() {
        return series;
    }

    public void setSeries(List<EpisodeItem> series) {
        this.series = series;
    }
}
