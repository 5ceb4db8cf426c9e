package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DataSource, holding only its factory type. */
public interface DataSource {

    /** Factory of data sources. */
    interface Factory {
    }
}
