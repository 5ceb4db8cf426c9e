package io.vov.vitamio;

/**
 * Stand-in for Vitamio's MediaPlayer, as the widget VideoView hands it to its listeners: the
 * listener types, the info codes and the playback speed. It decodes nothing; VideoView keeps the
 * playback state.
 */
public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;
    public static final int VIDEOCHROMA_RGB565 = 0;

    private float speed = 1.0f;

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }
}
