package com.pellaria.xhb.tv.bean;

/**
 * Answer of user/info/{userId}.
 */
public class UserAll extends CommentAll<UserBody> {
}
