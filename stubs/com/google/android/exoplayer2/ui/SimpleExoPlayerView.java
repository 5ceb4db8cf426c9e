package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.r;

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
            listener.a(GONE);
        }
    };
    private a.c listener;
    private r player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControllerVisibilityListener(a.c listener) {
        this.listener = listener;
    }

    public void setPlayer(r player) {
        this.player = player;
        showController();
    }

    /** dispatchMediaKeyEvent: true for the keys it handles. */
    public boolean a(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                player.a(player.h() + FAST_FORWARD_MS);
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                player.a(Math.max(0, player.h() - REWIND_MS));
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.a(!player.b());
                break;
            default:
                return false;
        }
        showController();
        return true;
    }

    private void showController() {
        if (listener != null) {
            listener.a(VISIBLE);
            removeCallbacks(hide);
            postDelayed(hide, SHOW_TIMEOUT_MS);
        }
    }
}
