package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * A category of the home page's second row; the app adds the fixed history entry itself.
 */
public class HomeCategory {
    private int columnId;
    private String name;
    private String icon;

    public HomeCategory(int columnId, String name) {
        this.columnId = columnId;
        this.name = name;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
