package com.pellaria.xhb.tv.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads a SmartImage off the main thread and hands the bitmap (null when it failed) to the
 * complete handler on the main thread, unless the task was cancelled first.
 */
public class SmartImageTask implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SmartImage image;
    private OnCompleteHandler onCompleteHandler;
    private volatile boolean cancelled = false;

    public interface OnCompleteHandler {
        void onComplete(Bitmap bitmap, boolean isFromCache);
    }

    public SmartImageTask(Context context, SmartImage image) {
        this.context = context;
        this.image = image;
    }

    public void setOnCompleteHandler(OnCompleteHandler onCompleteHandler) {
        this.onCompleteHandler = onCompleteHandler;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        final Bitmap bitmap = image == null ? null : image.getBitmap(context);
        final boolean fromCache = image != null && image.isFromCache();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && onCompleteHandler != null) {
                    onCompleteHandler.onComplete(bitmap, fromCache);
                }
            }
        });
    }
}
