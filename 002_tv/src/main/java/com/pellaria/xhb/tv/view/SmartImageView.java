/*
 * Loads a SmartImage off the UI thread on a pool of four threads shared by all instances, keeping
 * one current task per view and replacing it on each new request. A placeholder is shown while
 * loading unless the view already shows the same image key; on completion the bitmap or a failure
 * resource is shown, with an optional one-time fade.
 */
package com.pellaria.xhb.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.pellaria.xhb.tv.image.SmartImage;
import com.pellaria.xhb.tv.image.SmartImageTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {
	private static final int LOADING_THREADS = 4;
	private static ExecutorService threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
	
	private SmartImageTask currentTask;
	/**
	 * Key of the image last shown, so repeating a request for it skips the placeholder flash.
	 */
	private String loadImageKey;
	
	/**
	 * Set after the first fade and never cleared, so each view fades in at most once.
	 */
	private boolean isAnimated = false;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 加载图片
	public void setImage(final SmartImage image, final Integer defaultResId, final Integer failureResId, final boolean animateOnLoad) {
		// A null image always gets the placeholder when one is given.
		if(defaultResId != null)// 默认图片不为空，且当前显示的不是该image已加载的图片时，先显示默认图片
			if(loadImageKey == null || image == null || !image.getImageKey().equals(loadImageKey))
				setImageResource(defaultResId);
		
		if(currentTask != null) {
			currentTask.cancel();
			currentTask = null;
		}
		
		currentTask = new SmartImageTask(getContext(), image);
		currentTask.setOnCompleteHandler(new SmartImageTask.OnCompleteHandler() {
			@Override
			public void onComplete(Bitmap bitmap, boolean isFromCache) {
				if(bitmap != null) {
					setImageBitmap(bitmap);
					if(image != null)
						loadImageKey = image.getImageKey();
				} else {
					if(failureResId != null)
						setImageResource(failureResId);
				}
				
				// Cached results appear without fading.
				if(animateOnLoad && !isAnimated && !isFromCache) {
					AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(500);
					startAnimation(anim);
					isAnimated = true;
				}
			}
		});
		threadPool.execute(currentTask);
	}
	
	// 加载图片
	public void setImage(final SmartImage image, final Integer defaultResId, final Integer failureResId) {
		setImage(image, defaultResId, failureResId, false);
	}
	
	// 加载图片，当加载失败的时候采用默认的图片
	public void setImage(final SmartImage image, final Integer defaultResId) {
		// The default resource also serves as the failure image.
		setImage(image, defaultResId, defaultResId, false);
	}
	
	// 加载图片，无默认图片
	public void setImage(final SmartImage image) {
		setImage(image, null, null, false);
	}
	
	// 取消所有的加载图片任务，并重新创建线程池
	public static void cancelAllTasks() {
		// shutdownNow stops the tasks of every view; the fresh pool lets later setImage calls keep
		// working.
		threadPool.shutdownNow();
		threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
	}

}
