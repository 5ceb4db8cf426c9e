/*
 * Wraps a single UserItem in the field user, with a getter and setter.
 */
package com.pellaria.xhb.tv.bean;

public class UserBody {
    private UserItem user;

    public UserItem getUser() {
        return user;
    }

    public void setUser(UserItem user) {
        this.user = user;
    }
}
