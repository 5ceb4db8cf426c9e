/*
 * Pairs a content Uri with a playback position; the constructor sets both at once, and setters can
 * change either later.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

import android.net.Uri;

public class PlayEntity {

    private Uri contentUri;
    /**
     * Stored as given, with no range check.
     */
    private long playPosition;

    public PlayEntity(Uri contentUri, long playPosition) {
        this.contentUri = contentUri;
        this.playPosition = playPosition;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }
}
