package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Timeline (shrunk name s): a type in listener signatures only. */
public final class s {
}
