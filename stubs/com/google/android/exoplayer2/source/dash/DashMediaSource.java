package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer's DashMediaSource: a stream that is not loaded. */
public final class DashMediaSource implements MediaSource {

    /**
     * Keeps no argument, unlike ExoPlayer, which stores them for loading.
     */
    public DashMediaSource(Uri uri, DataSource.Factory manifestDataSourceFactory,
                           DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           AdaptiveMediaSourceEventListener eventListener) {
    }
}
