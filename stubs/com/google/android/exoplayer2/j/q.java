package com.google.android.exoplayer2.j;

/** Stand-in for ExoPlayer's HttpDataSource (shrunk name j.q), holding only its factory type. */
public interface q {

    /** Factory of HTTP data sources. */
    interface b extends f.a {
    }
}
