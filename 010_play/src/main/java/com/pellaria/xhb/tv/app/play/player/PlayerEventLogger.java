package com.pellaria.xhb.tv.app.play.player;

import android.view.Surface;

import com.google.android.exoplayer2.a.c;
import com.google.android.exoplayer2.b.d;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.f.f;
import com.google.android.exoplayer2.g.a_2;
import com.google.android.exoplayer2.g.e;
import com.google.android.exoplayer2.g.l;
import com.google.android.exoplayer2.i.g;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.j.i;
import com.google.android.exoplayer2.s;

import java.io.IOException;

/**
 * Listener attached to the player for all its event sources; every callback does nothing.
 */
final class PlayerEventLogger implements c, e_2.a, f.a, a_2, e.a, com.google.android.exoplayer2.l.e {
    private final com.google.android.exoplayer2.i.e logger;

    /**
     * VideoPlayer creates a new instance with every new player and drops it in pause(), so one
     * instance serves exactly one player.
     */
    public PlayerEventLogger(com.google.android.exoplayer2.i.e logger) {
        this.logger = logger;
    }

    @Override
    public void a(d_2 event) {

    }

    @Override
    public void d(d counters) {

    }

    @Override
    public void a(l trackGroups, g trackSelections) {

    }

    @Override
    public void c(d counters) {

    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void a() {

    }

    @Override
    public void b(d counters) {

    }

    /**
     * The load callbacks differ only in trailing parameters: this a takes 9, the other two a
     * overloads take 13 and 11, and b takes 11. A reordered or trimmed list would silently turn
     * into a new overload.
     */
    @Override
    public void a(i dataSpec, int type, int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {

    }

    @Override
    public void a(com.google.android.exoplayer2.f.a_2 metadata) {

    }

    @Override
    public void a(i dataSpec, int type, int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException exception, boolean wasCanceled) {

    }

    @Override
    public void a(Surface surface) {

    }

    @Override
    public void a(IOException e) {

    }

    @Override
    public void a(i dataSpec, int type, int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

    }

    @Override
    public void a(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void a(s timeline, Object manifest) {

    }

    @Override
    public void a(int index, long mediaTimeMs, long playbackPositionMs) {

    }

    @Override
    public void a(d counters) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void a(int reason) {

    }

    @Override
    public void a(int count, long elapsedMs) {

    }

    @Override
    public void a(int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

    }

    @Override
    public void a(i_2 format) {

    }

    @Override
    public void b(i dataSpec, int type, int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

    }

    @Override
    public void b(i_2 format) {

    }

    @Override
    public void b(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }
}
