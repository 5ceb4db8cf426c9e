package com.google.android.exoplayer2.d;

/** Stand-in for ExoPlayer's DefaultExtractorsFactory (shrunk name d.c_2): nothing is extracted. */
public class c_2 {
}
