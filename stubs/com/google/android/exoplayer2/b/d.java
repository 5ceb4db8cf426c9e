package com.google.android.exoplayer2.b;

/** Stand-in for ExoPlayer's DecoderCounters (shrunk name b.d): a type in listener signatures only. */
public final class d {
}
