package com.pellaria.xhb.tv.lib.image;

/**
 * Rounds an image's corners: radius and margin in pixels, all four corners.
 */
public class RoundedCornersTransformation
        extends jp.wasabeef.picasso.transformations.RoundedCornersTransformation {

    public RoundedCornersTransformation(int radius, int margin) {
        super(radius, margin);
    }
}
