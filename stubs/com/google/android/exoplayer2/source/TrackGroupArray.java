package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer's TrackGroupArray: a type in listener signatures only. */
public final class TrackGroupArray {
}
