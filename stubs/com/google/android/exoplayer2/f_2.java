package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.i.c;

/** Stand-in for ExoPlayer's ExoPlayerFactory (shrunk name f_2). */
public final class f_2 {

    public static r a(Context context, c trackSelector, c_2 loadControl) {
        return new r();
    }
}
