package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/** Stand-in for ExoPlayer's AdaptiveVideoTrackSelection, holding only its factory. */
public final class AdaptiveVideoTrackSelection {

    /** Factory of adaptive video track selections: nothing is selected. */
    public static final class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
