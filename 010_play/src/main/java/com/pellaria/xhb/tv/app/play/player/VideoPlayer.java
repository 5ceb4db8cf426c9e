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
import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.g.b_2;
import com.google.android.exoplayer2.g.c.e;
import com.google.android.exoplayer2.g.d.d;
import com.google.android.exoplayer2.g.g;
import com.google.android.exoplayer2.g.l;
import com.google.android.exoplayer2.i.c;
import com.google.android.exoplayer2.j.f;
import com.google.android.exoplayer2.j.k;
import com.google.android.exoplayer2.j.m;
import com.google.android.exoplayer2.j.o;
import com.google.android.exoplayer2.j.q;
import com.google.android.exoplayer2.k.u;
import com.google.android.exoplayer2.r;
import com.google.android.exoplayer2.s;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class VideoPlayer implements PlayContract.PlayView, e_2.a, com.google.android.exoplayer2.ui.a.c {
    private static final k bandwidthMeter = new k();
    private static final CookieManager cookieManager = new CookieManager();

    private Handler handler;
    private Activity activity;
    private String userAgent;
    private f.a mediaSourceFactory;
    private PlayerEventLogger eventLogger;
    private c trackSelector;
    private r exoPlayer;
    private boolean needsPreparation;
    private boolean playWhenReady;
    private int resumeWindow;
    private long resumePosition;
    private SimpleExoPlayerView playerView;
    private PlayContract.PlayPresenter presenter;

    static {
        // The static block runs before any constructor, so the policy is set before the manager
        // can be installed as the process-wide default.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public VideoPlayer(Activity activity) {
        this.activity = activity;
        userAgent = u.a(activity, "SamplePlayer");
        // Runs first so playWhenReady is true and no resume position is held before the first
        // resume().
        reload();
        mediaSourceFactory = buildDataSourceFactory(true);
        handler = new Handler();
        // Install the manager only once; the default handler is global to the process.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    private g buildMediaSource(Uri uri, String overrideExtension) {
        // An override extension gets a leading dot, so "mp4" becomes ".mp4". resume() always
        // passes null, so the type comes from the URI's last path segment.
        int type = u.i(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment());
        g mediaSource;
        switch (type) {
            case 0:
                mediaSource = new com.google.android.exoplayer2.g.b.c(uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.g.b.f.a(mediaSourceFactory), handler, eventLogger);
                break;
            case 1:
                mediaSource = new d(uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.g.d.a_2.a(mediaSourceFactory), handler, eventLogger);
                break;
            case 2:
                mediaSource = new e(uri, mediaSourceFactory, handler, eventLogger);
                break;
            case 3:
                mediaSource = new com.google.android.exoplayer2.g.e(uri, mediaSourceFactory, new c_2(),
                        handler, eventLogger);
                break;
            // Any type other than 0 to 3 throws; callers do not catch this.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }

    private f.a buildDefaultDataSourceFactory(k bandwidthMeter) {
        return new m(activity, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    private f.a buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDefaultDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    private q.b buildHttpDataSourceFactory(k bandwidthMeter) {
        return new o(userAgent, bandwidthMeter);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        boolean result = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Only ACTION_DOWN is forwarded, as the matching media key. Other actions of these
                // keys still return true, so they are consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    result = playerView.a(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    result = playerView.a(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND));
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                    result = playerView.a(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                break;
            default:
                // Keys the player does not remap go to the presenter; a presenter must be bound
                // first.
                result = presenter.handleKeyEvent(event);
        }

        return result;
    }

    @Override
    public void reload() {
        playWhenReady = true;
        clearResumePosition();
    }

    @Override
    public void pause() {
        if (exoPlayer != null) {
            // Capture state before releasing the player; after exoPlayer is nulled it can no
            // longer be read. The saved position may be the unset sentinel.
            playWhenReady = exoPlayer.b();
            updateResumePosition();
            presenter.saveHistory(resumePosition);
            presenter.reportProgress(resumePosition);
            exoPlayer.c();
            exoPlayer = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    @Override
    public void resume() {
        presenter.showLoadingIndicator();
        // pause() nulls the player, so each resume after a pause builds a new player and listener
        // and forces preparation.
        if (exoPlayer == null) {
            com.google.android.exoplayer2.i.a.a_2 adaptiveTrackSelectionFactory =
                    new com.google.android.exoplayer2.i.a.a_2(bandwidthMeter);
            trackSelector = new c(adaptiveTrackSelectionFactory);
            exoPlayer = f_2.a(activity, trackSelector, new com.google.android.exoplayer2.c_2());
            exoPlayer.a(this);
            eventLogger = new PlayerEventLogger(trackSelector);
            exoPlayer.a((e_2.a) eventLogger);
            exoPlayer.a((com.google.android.exoplayer2.a.c) eventLogger);
            exoPlayer.a((com.google.android.exoplayer2.l.e) eventLogger);
            exoPlayer.a((com.google.android.exoplayer2.f.f.a) eventLogger);
            playerView.setPlayer(exoPlayer);
            exoPlayer.a(playWhenReady);
            needsPreparation = true;
        }
        // When the check on the content URI is true, nothing is prepared and needsPreparation
        // stays true, so the next resume() tries again.
        if (needsPreparation) {
            PlayEntity entity = presenter.prepare(activity);
            if (entity.getContentUri() == null) {
                // No parameters: the presenter has told the user and left, so nothing plays.
                exoPlayer.c();
                exoPlayer = null;
                return;
            }
            boolean needDrmSession = u.a(activity, new Uri[]{entity.getContentUri()});
            if (!needDrmSession) {
                g mediaSource = buildMediaSource(entity.getContentUri(), null);
                // A resumeWindow of -1 means no saved position, so the entity's own play position
                // is used instead.
                boolean haveResumePosition = resumeWindow != -1;
                if (haveResumePosition) {
                    exoPlayer.a(resumeWindow, resumePosition);
                } else {
                    exoPlayer.a(entity.getPlayPosition());
                }
                exoPlayer.a(mediaSource, false, false);
                needsPreparation = false;
                presenter.start();
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        // This requires a live player. Between pause() and resume() exoPlayer is null, so calling
        // this throws.
        return exoPlayer.h();
    }

    @Override
    public void bindViews(View root) {
        // This must run before resume(), which hands the player to this view.
        playerView = (SimpleExoPlayerView) root.findViewById(R.id.activity_play_content);
        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        presenter.bindViews(root);
    }

    public void bindPresenter(@NonNull PlayContract.PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(int visibility) {
        presenter.setHeaderVisibility(visibility);
    }

    @Override
    public void a() {
        if (needsPreparation) {
            updateResumePosition();
        }
    }

    @Override
    public void a(d_2 e) {
        String errorString = null;
        // A message is built only when the error type is 1 and the cause is a decoder
        // initialisation failure; all other errors show no toast.
        if (e.a_4 == 1) {
            Exception cause = e.b();
            if (cause instanceof com.google.android.exoplayer2.e.b.a) {
                com.google.android.exoplayer2.e.b.a decoderInitializationException =
                        (com.google.android.exoplayer2.e.b.a) cause;
                if (decoderInitializationException.c == null) {
                    if (decoderInitializationException.getCause() instanceof com.google.android.exoplayer2.e.d.b) {
                        errorString = ResMethods.getInstance().getString(R.string.play_error_querying_decoders);
                    } else if (decoderInitializationException.b) {
                        errorString = ResMethods.getInstance().getString(R.string.play_error_no_secure_decoder,
                                decoderInitializationException.a);
                    } else {
                        errorString = ResMethods.getInstance().getString(R.string.play_error_no_decoder,
                                decoderInitializationException.a);
                    }
                } else {
                    errorString = ResMethods.getInstance().getString(R.string.play_error_instantiating_decoder,
                            decoderInitializationException.c);
                }
            }
        }
        if (errorString != null) {
            Toast.makeText(activity, errorString, Toast.LENGTH_LONG).show();
        }
        // Forces the next resume() to prepare again. A behind-window error restarts at once
        // without a saved position; otherwise the current position is kept for later.
        needsPreparation = true;
        if (isBehindLiveWindow(e)) {
            clearResumePosition();
            resume();
        } else {
            updateResumePosition();
        }
    }

    @Override
    public void a(s timeline, Object manifest) {

    }

    @Override
    public void a(l trackGroups, com.google.android.exoplayer2.i.g trackSelections) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // Other state values are ignored.
        switch (playbackState) {
            case 2:
                presenter.showLoading();
                break;
            case 3:
                presenter.hideLoading();
                break;
            case 4:
                presenter.playNext();
                break;
            case 1:
                presenter.pause();
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull PlayContract.PlayPresenter presenter) {
        bindPresenter((PlayContract.PlayPresenter) presenter);
    }

    private void clearResumePosition() {
        resumeWindow = -1;
        // This uses the same sentinel as updateResumePosition when no position can be read.
        resumePosition = -9223372036854775807L;
    }

    private void updateResumePosition() {
        resumeWindow = exoPlayer.f();
        // Negative positions are clamped to 0.
        resumePosition = exoPlayer.j() ? Math.max(0L, exoPlayer.h())
                : -9223372036854775807L;
    }

    private static boolean isBehindLiveWindow(d_2 e) {
        if (e.a_4 != 0) {
            return false;
        }
        Throwable cause = e.a();
        // The whole cause chain is searched, so a wrapped exception of type b_2 still counts.
        while (cause != null) {
            if (cause instanceof b_2) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }
}
