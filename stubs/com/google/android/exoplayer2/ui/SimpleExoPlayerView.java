package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayerView: it draws no picture and no controls of its own.
 * Its media keys work the player (fast forward, rewind, play/pause) and show the controls, which
 * hide again after SHOW_TIMEOUT_MS; the visibility listener hears both, as it hears the show when
 * a player is set.
 */
public class SimpleExoPlayerView extends FrameLayout {
    private static final int SHOW_TIMEOUT_MS = 5000;
    private static final int FAST_FORWARD_MS = 15000;
    private static final int REWIND_MS = 5000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            listener.onVisibilityChange(GONE);
        }
    };
    private PlaybackControlView.VisibilityListener listener;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        this.listener = listener;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        showController();
    }

    /** True for the keys it handles. */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                player.seekTo(player.getCurrentPosition() + FAST_FORWARD_MS);
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                player.seekTo(Math.max(0, player.getCurrentPosition() - REWIND_MS));
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.setPlayWhenReady(!player.getPlayWhenReady());
                break;
            default:
                return false;
        }
        showController();
        return true;
    }

    private void showController() {
        if (listener != null) {
            listener.onVisibilityChange(VISIBLE);
            removeCallbacks(hide);
            postDelayed(hide, SHOW_TIMEOUT_MS);
        }
    }
}
