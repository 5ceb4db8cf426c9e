package com.google.android.exoplayer2.a;

import com.google.android.exoplayer2.b.d;
import com.google.android.exoplayer2.i_2;

/** Stand-in for ExoPlayer's AudioRendererEventListener (shrunk name a.c); the stand-in player renders no audio and never calls it. */
public interface c {
    void a(d counters);

    void a(int audioSessionId);

    void a(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void a(i_2 format);

    void a(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void b(d counters);
}
