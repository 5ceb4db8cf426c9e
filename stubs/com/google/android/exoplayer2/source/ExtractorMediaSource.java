package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer's ExtractorMediaSource: a stream that is not loaded. */
public final class ExtractorMediaSource implements MediaSource {

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
    }

    /** EventListener: gets load errors; the stand-in loads nothing and never calls it. */
    public interface EventListener {
        void onLoadError(java.io.IOException error);
    }
}
