/*
 * Extends DetailItem with one more string field, spend, exposed through a getter and setter.
 */
package com.pellaria.xhb.tv.bean;

public class EpisodeItem extends DetailItem {
    private String spend;

    public String getSpend() {
        return spend;
    }

    public void setSpend(String spend) {
        this.spend = spend;
    }
}
