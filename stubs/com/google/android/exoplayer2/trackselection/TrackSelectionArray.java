package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer's TrackSelectionArray: a type in listener signatures only. */
public final class TrackSelectionArray {
}
