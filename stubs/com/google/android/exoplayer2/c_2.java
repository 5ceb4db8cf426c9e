package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's DefaultLoadControl (shrunk name c_2): nothing is buffered. */
public class c_2 {
}
