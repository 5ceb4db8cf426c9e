package com.google.android.exoplayer2.e;

/** Stand-in for ExoPlayer's MediaCodecUtil (shrunk name e.d), holding only its query error. */
public class d {

    /** DecoderQueryException. */
    public static class b extends Exception {
    }
}
