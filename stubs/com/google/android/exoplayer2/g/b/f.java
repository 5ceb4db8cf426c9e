package com.google.android.exoplayer2.g.b;

/** Stand-in for ExoPlayer's DefaultDashChunkSource (shrunk name g.b.f), holding only its factory. */
public final class f {

    /** Factory of DASH chunk sources. */
    public static final class a {
        public a(com.google.android.exoplayer2.j.f.a dataSourceFactory) {
        }
    }
}
