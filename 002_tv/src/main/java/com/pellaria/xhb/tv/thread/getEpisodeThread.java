package com.pellaria.xhb.tv.thread;

import android.os.Handler;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.EpisodeAll;

/**
 * Asks the ui server for an episode and the episodes of its series
 * ("content/episode/&lt;link&gt;?"); the answer goes to the handler as message what.
 */
public class getEpisodeThread extends getdetailThread {
    public getEpisodeThread(Handler handler, String method, int what) {
        super(handler, method, EpisodeAll.class, what, Globals.GET_DATA_FAIL);
    }
}
