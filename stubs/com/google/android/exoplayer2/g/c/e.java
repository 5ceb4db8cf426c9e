package com.google.android.exoplayer2.g.c;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.g.a_2;
import com.google.android.exoplayer2.g.g;
import com.google.android.exoplayer2.j.f;

/** Stand-in for ExoPlayer's HlsMediaSource (shrunk name g.c.e): a stream that is not loaded. */
public final class e implements g {

    public e(Uri uri, f.a dataSourceFactory, Handler eventHandler, a_2 eventListener) {
    }
}
