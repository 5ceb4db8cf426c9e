package com.google.android.exoplayer2.g;

/** Stand-in for ExoPlayer's TrackGroupArray (shrunk name g.l): a type in listener signatures only. */
public final class l {
}
