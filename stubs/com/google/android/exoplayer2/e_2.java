package com.google.android.exoplayer2;

import com.google.android.exoplayer2.g.l;
import com.google.android.exoplayer2.i.g;

/** Stand-in for ExoPlayer's ExoPlayer interface (shrunk name e_2), holding only its event listener. */
public interface e_2 {

    /**
     * EventListener. a(boolean, int) gets every state change: 1 idle, 2 buffering, 3 ready,
     * 4 ended.
     */
    interface a {
        void a(d_2 error);

        void a(s timeline, Object manifest);

        void a(l trackGroups, g trackSelections);

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a();
    }
}
