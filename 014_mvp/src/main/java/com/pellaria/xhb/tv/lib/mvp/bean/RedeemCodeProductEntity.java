package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * Entity to describe a certain product with goods information.
 */

public class RedeemCodeProductEntity {
    public String productId;
    public String image;
    /**
     * A double carries binary rounding, so compare or add prices with care.
     */
    public double price;
    public String description;
}
