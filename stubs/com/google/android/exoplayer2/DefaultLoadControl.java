package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's DefaultLoadControl: nothing is buffered. */
public class DefaultLoadControl {
}
