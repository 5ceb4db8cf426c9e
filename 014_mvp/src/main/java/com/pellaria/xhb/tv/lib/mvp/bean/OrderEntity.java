/*
 * Carries two strings, an inner transaction id and a user id, each read and written through its
 * accessor; both start null.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

public class OrderEntity {

    private String innerTransactionId;
    private String userId;

    public String getInnerTransactionId() {
        return innerTransactionId;
    }

    public void setInnerTransactionId(String innerTransactionId) {
        this.innerTransactionId = innerTransactionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
