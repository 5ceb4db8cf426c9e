/*
 * Contract for an image that can name its cache key and build a Bitmap.
 */
package com.pellaria.xhb.tv.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
    boolean isFromCache();

    String getImageKey();

    Bitmap getBitmap(Context context);
}
