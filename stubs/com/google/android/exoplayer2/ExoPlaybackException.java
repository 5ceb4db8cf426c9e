package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException: type is TYPE_SOURCE or TYPE_RENDERER and the
 * cause is the source's or renderer's exception. The stand-in player decodes nothing and so
 * raises none.
 */
public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public int type;

    public IOException getSourceException() {
        return (IOException) getCause();
    }

    public Exception getRendererException() {
        return (Exception) getCause();
    }
}
