package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Format: a type in listener signatures only. */
public final class Format {
}
