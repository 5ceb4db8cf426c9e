package com.pellaria.xhb.tv.bean;

/**
 * A user: id, email, membership end (ms since 1970, as text) and type ("1" for a member).
 */
public class UserItem {
    private String id;
    private String email;
    private String expiredDate;
    private UserInfo userInfo;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private String type;

        public String getType() {
            return type;
        }
    }
}
