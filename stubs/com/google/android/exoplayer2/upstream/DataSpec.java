package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DataSpec: a type in listener signatures only. */
public final class DataSpec {
}
