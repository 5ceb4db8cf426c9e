package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer's DefaultTrackSelector: the stand-in player has no tracks to select. */
public final class DefaultTrackSelector extends MappingTrackSelector {

    public DefaultTrackSelector(AdaptiveVideoTrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    }
}
