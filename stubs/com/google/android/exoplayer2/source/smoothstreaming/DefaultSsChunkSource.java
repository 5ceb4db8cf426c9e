package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer's DefaultSsChunkSource, holding only its factory. */
public final class DefaultSsChunkSource {

    /** Factory of SmoothStreaming chunk sources. */
    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
