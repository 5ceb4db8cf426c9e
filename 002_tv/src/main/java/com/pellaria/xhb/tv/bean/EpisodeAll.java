package com.pellaria.xhb.tv.bean;

/**
 * Answer of content/episode/{link}: the episode and the episodes of its series.
 */
public class EpisodeAll extends CommentAll<EpisodeBody> {
}
