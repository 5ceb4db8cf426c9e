package com.google.android.exoplayer2.j;

/** Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (shrunk name j.o): the stand-in sources read no data. */
public final class o implements q.b {

    public o(String userAgent, k bandwidthMeter) {
    }
}
