package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: the stand-in sources read no data. */
public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
    }
}
