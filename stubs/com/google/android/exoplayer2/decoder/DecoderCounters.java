package com.google.android.exoplayer2.decoder;

/** Stand-in for ExoPlayer's DecoderCounters: a type in listener signatures only. */
public final class DecoderCounters {
}
