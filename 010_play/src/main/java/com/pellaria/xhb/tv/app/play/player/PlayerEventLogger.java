/*
 * Receives every event source the player exposes: player state, audio and video renderer,
 * metadata, and adaptive and extractor media source events, and drops them all. VideoPlayer.resume
 * registers one instance as player listener, audio and video debug listener and metadata output,
 * and VideoPlayer.buildMediaSource hands it to each media source it builds. Each instance lives
 * from one resume to the next pause, which drops it together with the player.
 */
package com.pellaria.xhb.tv.app.play.player;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;

/**
 * Listener attached to the player for all its event sources; every callback does nothing.
 */
final class PlayerEventLogger implements AudioRendererEventListener, ExoPlayer.EventListener, MetadataRenderer.Output,
        AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener, VideoRendererEventListener {
    /**
     * The selector created alongside the player in VideoPlayer.resume; a new logger, and with it a
     * new selector reference, comes with each rebuilt player.
     */
    private final MappingTrackSelector trackSelector;

    public PlayerEventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    /**
     * Errors reach VideoPlayer.onPlayerError as well, since both objects are registered as player
     * listeners; that method does the actual error handling.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    /**
     * Video renderer callbacks arrive through setVideoDebugListener in VideoPlayer.resume.
     */
    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    /**
     * Audio renderer callbacks arrive through setAudioDebugListener in VideoPlayer.resume.
     */
    @Override
    public void onAudioDisabled(DecoderCounters counters) {

    }

    /**
     * Load callbacks for DASH, SmoothStreaming and HLS sources come through the
     * AdaptiveMediaSourceEventListener role; buildMediaSource passes this logger with the Handler
     * built in the VideoPlayer constructor, which posts them.
     */
    @Override
    public void onLoadStarted(DataSpec dataSpec, int type, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {

    }

    /**
     * Reached through setMetadataOutput, so metadata carried in the stream is received and dropped
     * here.
     */
    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onLoadError(DataSpec dataSpec, int type, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException exception, boolean wasCanceled) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    /**
     * This single-argument overload belongs to ExtractorMediaSource.EventListener and covers the
     * plain-file branch of buildMediaSource.
     */
    @Override
    public void onLoadError(IOException e) {

    }

    @Override
    public void onLoadCompleted(DataSpec dataSpec, int type, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * The state handling that has an effect, for loading, next item and pause, is in
     * VideoPlayer.onPlayerStateChanged, which receives the same calls.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onAudioSessionId(int audioSessionId) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

    }

    @Override
    public void onAudioInputFormatChanged(Format format) {

    }

    @Override
    public void onLoadCanceled(DataSpec dataSpec, int type, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }
}
