package com.google.android.exoplayer2.mediacodec;

/** Stand-in for ExoPlayer's MediaCodecUtil, holding only its query error. */
public class MediaCodecUtil {

    /** DecoderQueryException. */
    public static class DecoderQueryException extends Exception {
    }
}
