package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * Data part of a redeem code response.
 */

public class RedeemCodeDataEntity {
    /**
     * Public fields with no accessors; product is null unless assigned.
     */
    public int type;
    public RedeemCodeProductEntity product;
}
