package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * A column, as the recommend block and the section headers show it.
 */
public class HomeColumn {
    private int columnId;
    private String name;
    private String icon;
    private String cover;

    public int getColumnId() {
        return columnId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCover() {
        return cover;
    }
}
