package com.pellaria.xhb.tv.lib.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A video with its series of episodes, as the detail screen shows it; passed to its fragments in a Bundle.
 */
public class DetailEntity implements Serializable {
    private int id;
    private String cname;
    private String coverUrl;
    private int isHD;
    private String title;
    private List<DetailTag> tagDtos;
    private List<DetailSeries> seriesDtos;

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getIsHD() {
        return isHD;
    }

    public String getTitle() {
        return title;
    }

    public List<DetailTag> getTagDtos() {
        return tagDtos;
    }

    public List<DetailSeries> getSeriesDtos() {
        return seriesDtos;
    }
}
