package com.google.android.exoplayer2.metadata;

/** Stand-in for ExoPlayer's Metadata: a type in listener signatures only. */
public final class Metadata {
}
