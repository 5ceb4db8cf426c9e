package com.pellaria.xhb.tv.bean;

import java.util.ArrayList;

/**
 * Answer of content/all: the rows of videos.
 */
public class VideoAll extends CommentAll<ArrayList<VideoBody>> {
}
