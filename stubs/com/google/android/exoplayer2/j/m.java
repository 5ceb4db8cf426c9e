package com.google.android.exoplayer2.j;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultDataSourceFactory (shrunk name j.m): the stand-in sources read no data. */
public final class m implements f.a {

    public m(Context context, k bandwidthMeter, q.b baseDataSourceFactory) {
    }
}
