package com.google.android.exoplayer2.j;

/** Stand-in for ExoPlayer's DefaultBandwidthMeter (shrunk name j.k): nothing is measured. */
public final class k {
}
