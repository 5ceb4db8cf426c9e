package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Format (shrunk name i_2): a type in listener signatures only. */
public final class i_2 {
}
