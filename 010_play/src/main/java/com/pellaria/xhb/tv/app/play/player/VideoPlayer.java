/*
 * Drives an ExoPlayer instance for a play screen on behalf of a PlayContract presenter. resume
 * builds the player lazily, asks the presenter for the entity to play, picks a media source type
 * from the URI and seeks to a saved or supplied position before preparing. pause records the
 * position, hands it to the presenter for history and progress, then releases the player, so every
 * pause and resume pair tears it down and rebuilds it. needsPreparation, resumeWindow and
 * resumePosition carry state across that cycle and across errors. The presenter must be bound
 * before bindViews, resume or pause is called.
 */
package com.pellaria.xhb.tv.app.play.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.pellaria.xhb.tv.app.play.PlayContract;
import com.pellaria.xhb.tv.app.play.R;
import com.pellaria.xhb.tv.lib.mvp.bean.PlayEntity;
import com.pellaria.xhb.tv.lib.mvp.model.ResMethods;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class VideoPlayer implements PlayContract.PlayView, ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {
    /**
     * Shared by all instances; it feeds adaptive track selection and the media data source
     * factory, while manifest loads are built without it.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Installed process-wide as the default CookieHandler in the constructor; the static block
     * restricts it to cookies from the server that sent them.
     */
    private static final CookieManager cookieManager = new CookieManager();

    private Handler handler;
    private Activity activity;
    private String userAgent;
    private DataSource.Factory mediaDataSourceFactory;
    private PlayerEventLogger eventLogger;
    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer exoPlayer;
    /**
     * True from a player rebuild or an error until a media source is prepared; resume prepares
     * only while it is set.
     */
    private boolean needsPreparation;
    private boolean playWhenReady;
    /**
     * C.INDEX_UNSET means no saved position, in which case resume seeks to the entity's own play
     * position.
     */
    private int resumeWindow;
    private long resumePosition;
    private SimpleExoPlayerView playerView;
    private PlayContract.PlayPresenter presenter;

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public VideoPlayer(Activity activity) {
        this.activity = activity;
        // userAgent must be set before the data source factory is built, because
        // buildHttpDataSourceFactory reads it.
        userAgent = Util.getUserAgent(activity, "SamplePlayer");
        reload();
        mediaDataSourceFactory = buildDataSourceFactory(true);
        // The Handler binds to the constructing thread's Looper, and each media source posts its
        // events to eventLogger through it.
        handler = new Handler();
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // The type comes from a file extension: an override such as "m3u8" becomes ".m3u8",
        // otherwise the URI's last path segment is used, so ".../index.m3u8" gives HLS and
        // ".../clip.mp4" gives TYPE_OTHER. resume always passes null here.
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment());
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming manifests load through a factory with no bandwidth
                // meter, so only media chunks feed the bandwidth estimate.
                mediaSource = new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), handler, eventLogger);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), handler, eventLogger);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource(uri, mediaDataSourceFactory, handler, eventLogger);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(),
                        handler, eventLogger);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }

    private DataSource.Factory buildDefaultDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(activity, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDefaultDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Stays true for key-up events of the mapped keys, so those are consumed without being
        // forwarded.
        boolean result = true;
        switch (event.getKeyCode()) {
            // D-pad right and left act as fast-forward and rewind, and centre as play/pause; each
            // is re-sent to the player view as a fresh ACTION_DOWN media key.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    result = playerView.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    result = playerView.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND));
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    result = playerView.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                break;
            default:
                // Every other key, down or up, goes to the presenter, and its answer is returned.
                result = presenter.handleKeyEvent(event);
        }

        return result;
    }

    @Override
    public void reload() {
        // The next player built by resume starts playing once ready, from the entity's position
        // rather than a saved one.
        playWhenReady = true;
        clearResumePosition();
    }

    /**
     * Does nothing when no player exists. Otherwise it keeps the play-when-ready flag and position
     * for the next resume, gives the position to the presenter before release, and clears the
     * player so resume builds a new one. resumePosition is C.TIME_UNSET here when the window was
     * not seekable.
     */
    @Override
    public void pause() {
        if (exoPlayer != null) {
            playWhenReady = exoPlayer.getPlayWhenReady();
            updateResumePosition();
            presenter.saveHistory(resumePosition);
            presenter.reportProgress(resumePosition);
            exoPlayer.release();
            exoPlayer = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    @Override
    public void resume() {
        // The indicator is requested on every call, even when the player is already prepared.
        presenter.showLoadingIndicator();
        if (exoPlayer == null) {
            AdaptiveVideoTrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(activity, trackSelector, new DefaultLoadControl());
            // This object handles state and errors; the logger is added as a second listener and
            // also takes renderer and metadata callbacks.
            exoPlayer.addListener(this);
            eventLogger = new PlayerEventLogger(trackSelector);
            exoPlayer.addListener(eventLogger);
            exoPlayer.setAudioDebugListener(eventLogger);
            exoPlayer.setVideoDebugListener(eventLogger);
            exoPlayer.setMetadataOutput(eventLogger);
            playerView.setPlayer(exoPlayer);
            exoPlayer.setPlayWhenReady(playWhenReady);
            // A new player has no source yet, so preparation is forced.
            needsPreparation = true;
        }
        if (needsPreparation) {
            PlayEntity entity = presenter.prepare(activity);
            if (entity.getContentUri() == null) {
                // No parameters: the presenter has told the user and left, so nothing plays.
                exoPlayer.release();
                exoPlayer = null;
                return;
            }
            boolean askedPermission = Util.maybeRequestReadExternalStoragePermission(activity, new Uri[]{entity.getContentUri()});
            // If the permission prompt was shown, preparation waits: needsPreparation stays true
            // and the next resume call tries again.
            if (!askedPermission) {
                MediaSource mediaSource = buildMediaSource(entity.getContentUri(), null);
                boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
                // A window saved by pause or an error wins over the entity's play position; with a
                // saved window but C.TIME_UNSET as position, the player starts at that window's
                // default position.
                if (haveResumePosition) {
                    exoPlayer.seekTo(resumeWindow, resumePosition);
                } else {
                    exoPlayer.seekTo(entity.getPlayPosition());
                }
                // Both flags false keep the seek made just above instead of resetting to the
                // start.
                exoPlayer.prepare(mediaSource, false, false);
                needsPreparation = false;
                presenter.start();
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        // Valid only while a player exists; between pause and the next resume exoPlayer is null.
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public void bindViews(View root) {
        // The view must exist in root under activity_play_content; it also takes focus, and
        // bindViews ends by calling the presenter, so the presenter must already be bound.
        playerView = (SimpleExoPlayerView) root.findViewById(R.id.activity_play_content);
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        presenter.bindViews(root);
    }

    public void bindPresenter(@NonNull PlayContract.PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // The controller's visibility value is passed straight to the presenter for the header.
        presenter.setHeaderVisibility(visibility);
    }

    @Override
    public void onPositionDiscontinuity() {
        // Only after an error, while needsPreparation is set, is the position re-read, so the next
        // preparation starts from where the jump landed.
        if (needsPreparation) {
            updateResumePosition();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String errorString = null;
        // A message is built only for a renderer error whose cause is a decoder
        // initialisation failure; all other errors show no toast.
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                // A null decoderName means no decoder was found for the format; a named one means
                // the decoder existed but could not be created.
                if (decoderInitializationException.decoderName == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = ResMethods.getInstance().getString(R.string.play_error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = ResMethods.getInstance().getString(R.string.play_error_no_secure_decoder,
                                decoderInitializationException.mimeType);
                    } else {
                        errorString = ResMethods.getInstance().getString(R.string.play_error_no_decoder,
                                decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = ResMethods.getInstance().getString(R.string.play_error_instantiating_decoder,
                            decoderInitializationException.decoderName);
                }
            }
        }
        if (errorString != null) {
            Toast.makeText(activity, errorString, Toast.LENGTH_LONG).show();
        }
        // Forcing preparation lets the next resume call build a new media source on the existing
        // player.
        needsPreparation = true;
        // Behind a live window the saved position is useless, so it is dropped and playback
        // restarts at once from the entity's position; any other error only records where playback
        // stopped.
        if (isBehindLiveWindow(e)) {
            clearResumePosition();
            resume();
        } else {
            updateResumePosition();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Ended asks the presenter for the next item, and idle, which the player also enters after
        // an error, tells it to pause.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                presenter.showLoading();
                break;
            case ExoPlayer.STATE_READY:
                presenter.hideLoading();
                break;
            case ExoPlayer.STATE_ENDED:
                presenter.playNext();
                break;
            case ExoPlayer.STATE_IDLE:
                presenter.pause();
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull PlayContract.PlayPresenter presenter) {
        bindPresenter(presenter);
    }

    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    private void updateResumePosition() {
        resumeWindow = exoPlayer.getCurrentWindowIndex();
        // Negative positions are clamped, so -40 becomes 0; a non-seekable window stores
        // C.TIME_UNSET but keeps its window index. A player must exist.
        resumePosition = exoPlayer.isCurrentWindowSeekable() ? Math.max(0L, exoPlayer.getCurrentPosition())
                : C.TIME_UNSET;
    }

    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        // getSourceException is valid only for source errors, so every other type returns false
        // first.
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        // The whole cause chain is searched, so a wrapped BehindLiveWindowException still counts.
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }
}
