/*
 * Groups one HomeColumn with its list of HomeVideo items; both fields start null and change only
 * through their setters.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

import java.util.List;

public class HomeSection {
    private HomeColumn columnDto;
    private List<HomeVideo> videoDtos;

    public HomeColumn getColumnDto() {
        return columnDto;
    }

    public void setColumnDto(HomeColumn columnDto) {
        this.columnDto = columnDto;
    }

    public List<HomeVideo> getVideoDtos() {
        return videoDtos;
    }

    public void setVideoDtos(List<HomeVideo> videoDtos) {
        this.videoDtos = videoDtos;
    }
}
