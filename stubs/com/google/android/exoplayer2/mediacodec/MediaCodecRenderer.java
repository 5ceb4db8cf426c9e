package com.google.android.exoplayer2.mediacodec;

/** Stand-in for ExoPlayer's MediaCodecRenderer, holding only its decoder error. */
public class MediaCodecRenderer {

    /** DecoderInitializationException: the mime type, whether a secure decoder was needed, the decoder's name. */
    public static class DecoderInitializationException extends Exception {
        public String mimeType;
        public boolean secureDecoderRequired;
        public String decoderName;
    }
}
