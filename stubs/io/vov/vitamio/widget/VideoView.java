package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView: a plain view that decodes nothing and opens no address. A new
 * path is prepared on the main thread's next turn (onPrepared, then the start and the end of the
 * first buffering, as a stream begins); start plays it, the position then advances with the clock
 * at the player's speed, seekTo moves it, and reaching the end stops playback and fires
 * completion. Every stream lasts DURATION ms.
 */
public class VideoView extends View {
    public static final long DURATION = 10 * 60 * 1000;

    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private MediaPlayer.OnCompletionListener onCompletion;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (onPrepared != null) {
                onPrepared.onPrepared(player);
            }
            if (onInfo != null) {
                onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            }
            if (onBufferingUpdate != null) {
                onBufferingUpdate.onBufferingUpdate(player, 100);
            }
            if (onInfo != null) {
                onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        }
    };

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            playing = false;
            if (onCompletion != null) {
                onCompletion.onCompletion(player);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        stopPlayback();
        handler.post(prepare);
    }

    public void setVideoChroma(int chroma) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    /** No stream fails here, so the listener is never called. */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    }

    /** The length in ms, or -1 before the stream is prepared. */
    public long getDuration() {
        return prepared ? DURATION : -1;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + (long) ((SystemClock.uptimeMillis() - startedAt) * player.getPlaybackSpeed());
        return Math.min(now, DURATION);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays from the current position; before the stream is prepared there is nothing to play. */
    public void start() {
        if (prepared && !playing) {
            playing = true;
            scheduleEnd();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(end);
        }
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, DURATION));
        if (playing) {
            scheduleEnd();
        }
    }

    public void stopPlayback() {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(end);
        prepared = false;
        playing = false;
        position = 0;
    }

    private void scheduleEnd() {
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(end);
        handler.postDelayed(end, (long) ((DURATION - position) / player.getPlaybackSpeed()));
    }
}
