package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException (shrunk name d_2): a_4 is the type (0 source,
 * 1 renderer) and the cause is the source's or renderer's exception. The stand-in player decodes
 * nothing and so raises none.
 */
public final class d_2 extends Exception {
    public int a_4;

    public Throwable a() {
        return getCause();
    }

    public Exception b() {
        return (Exception) getCause();
    }
}
