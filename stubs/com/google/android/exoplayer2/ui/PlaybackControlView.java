package com.google.android.exoplayer2.ui;

/** Stand-in for ExoPlayer's PlaybackControlView, holding only its visibility listener. */
public final class PlaybackControlView {

    /** VisibilityListener: gets View.VISIBLE or View.GONE when the controls show or hide. */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
