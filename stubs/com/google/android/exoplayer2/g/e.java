package com.google.android.exoplayer2.g;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.j.f;

/** Stand-in for ExoPlayer's ExtractorMediaSource (shrunk name g.e): a stream that is not loaded. */
public final class e implements g {

    public e(Uri uri, f.a dataSourceFactory, c_2 extractorsFactory, Handler eventHandler, a eventListener) {
    }

    /** EventListener: gets load errors; the stand-in loads nothing and never calls it. */
    public interface a {
        void a(java.io.IOException error);
    }
}
