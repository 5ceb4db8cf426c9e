package com.pellaria.xhb.tv.lib.mvp.bean;

import java.util.List;

/**
 * The recommend block of the home page: its title and columns.
 */
public class HomeRecommend {
    private String icon;
    private String name;
    private List<HomeColumn> columnDtos;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public List<HomeColumn> getColumnDtos() {
        return columnDtos;
    }
}
