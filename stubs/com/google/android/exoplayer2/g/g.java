package com.google.android.exoplayer2.g;

/** Stand-in for ExoPlayer's MediaSource (shrunk name g.g): what the stand-in player is prepared with. */
public interface g {
}
