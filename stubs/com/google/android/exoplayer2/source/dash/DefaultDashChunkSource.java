package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer's DefaultDashChunkSource, holding only its factory. */
public final class DefaultDashChunkSource {

    /** Factory of DASH chunk sources. */
    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
