package com.google.android.exoplayer2.i;

/** Stand-in for ExoPlayer's DefaultTrackSelector (shrunk name i.c): the stand-in player has no tracks to select. */
public final class c extends e {

    public c(com.google.android.exoplayer2.i.a.a_2 adaptiveTrackSelectionFactory) {
    }
}
