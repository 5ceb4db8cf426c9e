package com.google.android.exoplayer2.j;

/** Stand-in for ExoPlayer's DataSource (shrunk name j.f), holding only its factory type. */
public interface f {

    /** Factory of data sources. */
    interface a {
    }
}
