/*
 * Loads image URLs into ImageViews through one shared Picasso instance, with optional resizing,
 * cropping or rounded corners. Some loaders first append a size suffix built from the view's
 * layout params or the display's pixel size.
 */
package com.pellaria.xhb.tv.lib.image;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class ImageMethods {
	private static ImageMethods mInstance;
	private Picasso mPicasso;
	private Context mContext;
	/**
	 * The two placeholders take width, then height, in pixels.
	 */
	private static final String IMG_FIX="?imageView2/1/w/%d/h/%d";

	private ImageMethods(Context context) {
		mContext=context;
		mPicasso = Picasso.with(context);
	}

	/**
	 * Later calls ignore their context and return the first instance.
	 */
	public static ImageMethods getInstance(Context context) {
		if (mInstance == null) {
			synchronized (ImageMethods.class) {
				if (mInstance == null) {
					mInstance = new ImageMethods(context);
				}
			}
		}
		return mInstance;
	}

	public void displayResize(String path,int widthResourceId,int heightResourceId, ImageView view) {
		// Both sizes come from dimension resources; centerCrop fills that box and crops the
		// overflow.
		mPicasso.load(path).resizeDimen(widthResourceId,heightResourceId).
				centerCrop().into(view);
	}

	public void displayTrans(String path,int radius, ImageView view) {

		// Rounded corners with zero margin; the path is loaded without a size suffix.
		mPicasso.load(path).transform(new RoundedCornersTransformation(radius, 0)).into(view);
	}

	public void displayTrans(String path,Transformation transformation, ImageView view) {
		mPicasso.load(path).transform(transformation).into(view);
	}

	/**
	 * @param imgView
	 * @param url
	 * 根据imgView 自动配置参数
	 */
	private String getParamsPath(String url,ImageView imgView){
		// Requires layout params; a MATCH_PARENT width (-1) puts "w/-1" into the suffix.
		ViewGroup.LayoutParams params=imgView.getLayoutParams();
		return url+String.format(IMG_FIX,params.width,params.height);
	}

	public void displayResize(String url, ImageView imgView){
		mPicasso.load(getParamsPath(url,imgView)).into(imgView);
	}

	public void displayTrans(String path,int radius, int margin, ImageView view) {
		mPicasso.load(getParamsPath(path,view)).transform(new RoundedCornersTransformation(radius, margin)).into(view);
	}

	public void displayScreen(Activity act,String url,ImageView view){
		DisplayMetrics metrics=new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// A 1920x1080 display appends "?imageView2/1/w/1920/h/1080".
		String path=url+String.format(IMG_FIX,metrics.widthPixels,metrics.heightPixels);
		mPicasso.load(path).into(view);
	}

}
