package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's HttpDataSource, holding only its factory type. */
public interface HttpDataSource {

    /** Factory of HTTP data sources. */
    interface Factory extends DataSource.Factory {
    }
}
