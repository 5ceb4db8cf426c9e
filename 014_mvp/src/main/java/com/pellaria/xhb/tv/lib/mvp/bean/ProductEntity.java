/*
 * Holds one membership product as the server sends it: the id that an order names, the price, and
 * the text and image that a product card shows.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * A membership product; price is in yuan.
 */
public class ProductEntity {
    private String productId;
    private double price;
    private String description;
    private String image;

    public String getProductId() {
        return productId;
    }

    public double getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
