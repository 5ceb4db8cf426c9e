package com.google.android.exoplayer2.l;

import android.view.Surface;

import com.google.android.exoplayer2.b.d;
import com.google.android.exoplayer2.i_2;

/** Stand-in for ExoPlayer's VideoRendererEventListener (shrunk name l.e); the stand-in player renders no video and never calls it. */
public interface e {
    void c(d counters);

    void b(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void b(i_2 format);

    void a(int count, long elapsedMs);

    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void a(Surface surface);

    void d(d counters);
}
