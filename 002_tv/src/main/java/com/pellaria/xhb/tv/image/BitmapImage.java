/*
 * Wraps an already decoded Bitmap as a SmartImage; it returns that bitmap as is, gives no cache
 * key and never reports coming from cache.
 */
package com.pellaria.xhb.tv.image;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapImage implements SmartImage {

	private Bitmap bitmap;
	
	public BitmapImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	@Override
	public Bitmap getBitmap(Context context) {
		return bitmap;
	}

	@Override
	public String getImageKey() {
		return null;
	}

	@Override
	public boolean isFromCache() {
		return false;
	}

}
