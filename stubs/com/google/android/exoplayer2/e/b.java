package com.google.android.exoplayer2.e;

/** Stand-in for ExoPlayer's MediaCodecRenderer (shrunk name e.b), holding only its decoder error. */
public class b {

    /** DecoderInitializationException: the mime type, whether a secure decoder was needed, the decoder's name. */
    public static class a extends Exception {
        public String a;
        public boolean b;
        public String c;
    }
}
