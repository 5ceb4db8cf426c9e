package com.google.android.exoplayer2.g.b;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.g.a_2;
import com.google.android.exoplayer2.g.g;
import com.google.android.exoplayer2.j.f;

/** Stand-in for ExoPlayer's DashMediaSource (shrunk name g.b.c): a stream that is not loaded. */
public final class c implements g {

    public c(Uri uri, f.a manifestDataSourceFactory, com.google.android.exoplayer2.g.b.f.a chunkSourceFactory,
             Handler eventHandler, a_2 eventListener) {
    }
}
