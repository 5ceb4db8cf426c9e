package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.g.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (shrunk name r). It decodes and shows nothing: every
 * stream counts as DURATION_MS long. Prepare moves it to buffering, then to ready; while ready and
 * set to play, the position advances with the clock; seeks move it; at the end it is ended. Each
 * state change goes to the event listeners (1 idle, 2 buffering, 3 ready, 4 ended).
 */
public final class r {
    private static final long DURATION_MS = 5 * 60 * 1000;

    private final Handler handler = new Handler();
    private final List<e_2.a> listeners = new ArrayList<>();
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            setState(4);
        }
    };
    private final Runnable ready = new Runnable() {
        @Override
        public void run() {
            setState(3);
        }
    };
    private boolean playWhenReady;
    private boolean prepared;
    private int state = 1;
    private long position;
    private long since;

    r() {
    }

    /** addListener */
    public void a(e_2.a listener) {
        listeners.add(listener);
    }

    /** setAudioDebugListener: no audio is rendered. */
    public void a(com.google.android.exoplayer2.a.c listener) {
    }

    /** setVideoDebugListener: no video is rendered. */
    public void a(com.google.android.exoplayer2.l.e listener) {
    }

    /** setMetadataOutput: no metadata is read. */
    public void a(com.google.android.exoplayer2.f.f.a output) {
    }

    /** prepare */
    public void a(g mediaSource, boolean resetPosition, boolean resetState) {
        prepared = true;
        setState(2);
        handler.post(ready);
    }

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            position = h();
            since = SystemClock.elapsedRealtime();
            this.playWhenReady = playWhenReady;
            changed();
        }
    }

    public boolean b() {
        return playWhenReady;
    }

    /** seekTo; an unset position (below 0) is the start. */
    public void a(long positionMs) {
        position = Math.min(Math.max(positionMs, 0), DURATION_MS);
        since = SystemClock.elapsedRealtime();
        if (state == 4) {
            setState(3);
        } else {
            scheduleEnd();
        }
    }

    /** seekTo in a window; there is only window 0. */
    public void a(int windowIndex, long positionMs) {
        a(positionMs);
    }

    /** getCurrentPosition */
    public long h() {
        if (playWhenReady && state == 3) {
            return Math.min(DURATION_MS, position + SystemClock.elapsedRealtime() - since);
        }
        return position;
    }

    /** getCurrentWindowIndex */
    public int f() {
        return 0;
    }

    /** isCurrentWindowSeekable: once prepared. */
    public boolean j() {
        return prepared;
    }

    /** release: no more events. */
    public void c() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = 1;
    }

    private void setState(int state) {
        position = h();
        since = SystemClock.elapsedRealtime();
        this.state = state;
        changed();
    }

    private void changed() {
        scheduleEnd();
        for (e_2.a listener : new ArrayList<>(listeners)) {
            listener.a(playWhenReady, state);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playWhenReady && state == 3) {
            handler.postDelayed(end, DURATION_MS - position);
        }
    }
}
