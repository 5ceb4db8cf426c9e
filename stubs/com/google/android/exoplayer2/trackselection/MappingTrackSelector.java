package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer's MappingTrackSelector: the type PlayerEventLogger is given. */
public abstract class MappingTrackSelector {
}
