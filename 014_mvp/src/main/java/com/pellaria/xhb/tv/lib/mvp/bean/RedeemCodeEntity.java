package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * Entity of Redeem Code.
 */

public class RedeemCodeEntity {

    /**
     * Public fields; data stays null unless assigned, whatever code holds.
     */
    public int code;
    public String message;
    public RedeemCodeDataEntity data;
}
