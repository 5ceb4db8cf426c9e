package com.pellaria.xhb.tv.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.pellaria.xhb.tv.utils.GetUrlImageUtils;

/**
 * An image at a web address. Loaded images are kept in memory, so the next view that shows the
 * same address gets it from there.
 */
public class WebImage implements SmartImage {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32);

    private final String url;
    private boolean fromCache;

    public WebImage(String url) {
        this.url = url;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        Bitmap bitmap = CACHE.get(url);
        fromCache = bitmap != null;
        if (bitmap == null) {
            bitmap = GetUrlImageUtils.download(url);
            if (bitmap != null) {
                CACHE.put(url, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public String getImageKey() {
        return url;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }
}
