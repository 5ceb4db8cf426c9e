package com.google.android.exoplayer2.i;

/** Stand-in for ExoPlayer's MappingTrackSelector (shrunk name i.e): the type PlayerEventLogger is given. */
public abstract class e {
}
