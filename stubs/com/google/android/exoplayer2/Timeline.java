package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Timeline: a type in listener signatures only. */
public final class Timeline {
}
