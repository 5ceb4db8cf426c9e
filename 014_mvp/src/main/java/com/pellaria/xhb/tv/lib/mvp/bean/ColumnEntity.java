/*
 * Data holder pairing an integer type with a list of HomeVideo items; both private fields are
 * reached only through their getter and setter.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

import java.util.List;

public class ColumnEntity {
    private int type;
    private List<HomeVideo> videoDtos;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HomeVideo> getVideoDtos() {
        return videoDtos;
    }

    public void setVideoDtos(List<HomeVideo> videoDtos) {
        this.videoDtos = videoDtos;
    }
}
