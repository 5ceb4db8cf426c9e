package com.google.android.exoplayer2.g.d;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.g.g;
import com.google.android.exoplayer2.j.f;

/** Stand-in for ExoPlayer's SsMediaSource (shrunk name g.d.d): a stream that is not loaded. */
public final class d implements g {

    public d(Uri uri, f.a manifestDataSourceFactory, a_2.a chunkSourceFactory, Handler eventHandler,
             com.google.android.exoplayer2.g.a_2 eventListener) {
    }
}
