package com.pellaria.xhb.tv.lib.mvp.bean;

import java.io.Serializable;

/**
 * A tag of a video, such as its age group.
 */
public class DetailTag implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
