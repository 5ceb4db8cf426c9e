package com.google.android.exoplayer2.g.d;

import com.google.android.exoplayer2.j.f;

/** Stand-in for ExoPlayer's DefaultSsChunkSource (shrunk name g.d.a_2), holding only its factory. */
public final class a_2 {

    /** Factory of SmoothStreaming chunk sources. */
    public static final class a {
        public a(f.a dataSourceFactory) {
        }
    }
}
