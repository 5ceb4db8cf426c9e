package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * A user; userType 1 is a member, expiresDate is "yyyy-MM-dd HH:mm:ss".
 */
public class UserEntity {
    private long userId;
    private int userType;
    private String expiresDate;

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getExpiresDate() {
        return expiresDate;
    }
}
