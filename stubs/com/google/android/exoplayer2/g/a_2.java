package com.google.android.exoplayer2.g;

import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.j.i;

import java.io.IOException;

/** Stand-in for ExoPlayer's AdaptiveMediaSourceEventListener (shrunk name g.a_2); the stand-in sources load nothing and never call it. */
public interface a_2 {
    void a(i dataSpec, int type, int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData,
           long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs);

    void a(i dataSpec, int type, int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData,
           long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded);

    void b(i dataSpec, int type, int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData,
           long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded);

    void a(i dataSpec, int type, int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData,
           long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
           IOException error, boolean wasCanceled);

    void a(int trackType, i_2 trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs);
}
