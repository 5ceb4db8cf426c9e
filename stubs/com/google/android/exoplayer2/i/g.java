package com.google.android.exoplayer2.i;

/** Stand-in for ExoPlayer's TrackSelectionArray (shrunk name i.g): a type in listener signatures only. */
public final class g {
}
