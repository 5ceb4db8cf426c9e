package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer's MediaSource: what the stand-in player is prepared with. */
public interface MediaSource {
}
