package com.google.android.exoplayer2.f;

/** Stand-in for ExoPlayer's Metadata (shrunk name f.a_2): a type in listener signatures only. */
public final class a_2 {
}
