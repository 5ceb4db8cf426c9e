/*
 * Parsed answer of a video's detail request: the body lists the series, and each series lists its
 * episodes as DetailItem entries.
 */
package com.pellaria.xhb.tv.bean;

import java.util.ArrayList;

/**
 * Answer of content/videos/{link}: a video's series, each with its episodes.
 */
public class DetailAll extends CommentAll<DetailAll.Body> {
    public static class Body {
        private ArrayList<Series> series;

        public ArrayList<Series> getSeries() {
            return series;
        }
    }

    public static class Series {
        private ArrayList<DetailItem> contents;

        /**
         * Returns the parsed list itself, so changes to it show in this answer.
         */
        public ArrayList<DetailItem> getContents() {
            return contents;
        }
    }
}
