package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer. It decodes and shows nothing: every stream counts as
 * DURATION_MS long. Prepare moves it to buffering, then to ready; while ready and set to play, the
 * position advances with the clock; seeks move it; at the end it is ended. Each state change goes
 * to the event listeners.
 */
public final class SimpleExoPlayer {
    private static final long DURATION_MS = 5 * 60 * 1000;

    private final Handler handler = new Handler();
    private final List<ExoPlayer.EventListener> listeners = new ArrayList<>();
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            setState(ExoPlayer.STATE_ENDED);
        }
    };
    private final Runnable ready = new Runnable() {
        @Override
        public void run() {
            setState(ExoPlayer.STATE_READY);
        }
    };
    private boolean playWhenReady;
    private boolean prepared;
    private int state = ExoPlayer.STATE_IDLE;
    private long position;
    private long since;

    SimpleExoPlayer() {
    }

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    /** No audio is rendered. */
    public void setAudioDebugListener(AudioRendererEventListener listener) {
    }

    /** No video is rendered. */
    public void setVideoDebugListener(VideoRendererEventListener listener) {
    }

    /** No metadata is read. */
    public void setMetadataOutput(MetadataRenderer.Output output) {
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        prepared = true;
        setState(ExoPlayer.STATE_BUFFERING);
        handler.post(ready);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            position = getCurrentPosition();
            since = SystemClock.elapsedRealtime();
            this.playWhenReady = playWhenReady;
            changed();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** An unset position (below 0) is the start. */
    public void seekTo(long positionMs) {
        position = Math.min(Math.max(positionMs, 0), DURATION_MS);
        since = SystemClock.elapsedRealtime();
        if (state == ExoPlayer.STATE_ENDED) {
            setState(ExoPlayer.STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    /** There is only window 0. */
    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs);
    }

    public long getCurrentPosition() {
        if (playWhenReady && state == ExoPlayer.STATE_READY) {
            return Math.min(DURATION_MS, position + SystemClock.elapsedRealtime() - since);
        }
        return position;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    /** Once prepared. */
    public boolean isCurrentWindowSeekable() {
        return prepared;
    }

    /** No more events. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = ExoPlayer.STATE_IDLE;
    }

    private void setState(int state) {
        position = getCurrentPosition();
        since = SystemClock.elapsedRealtime();
        this.state = state;
        changed();
    }

    private void changed() {
        scheduleEnd();
        for (ExoPlayer.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playWhenReady && state == ExoPlayer.STATE_READY) {
            handler.postDelayed(end, DURATION_MS - position);
        }
    }
}
