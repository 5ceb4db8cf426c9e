package com.google.android.exoplayer2.i.a;

import com.google.android.exoplayer2.j.k;

/** Stand-in for ExoPlayer's AdaptiveTrackSelection.Factory (shrunk name i.a.a_2): nothing is selected. */
public final class a_2 {

    public a_2(k bandwidthMeter) {
    }
}
