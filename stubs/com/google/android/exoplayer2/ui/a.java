package com.google.android.exoplayer2.ui;

/** Stand-in for ExoPlayer's PlaybackControlView (shrunk name ui.a), holding only its visibility listener. */
public final class a {

    /** VisibilityListener: gets View.VISIBLE or View.GONE when the controls show or hide. */
    public interface c {
        void a(int visibility);
    }
}
