package com.pellaria.xhb.tv.thread;

import android.os.Handler;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.VideoAll;

/**
 * Asks the ui server for every row of videos ("content/all?"); the answer, a new VideoAll in
 * place of the one given, goes to the handler as message what.
 */
public class getallThread extends getdetailThread {
    public getallThread(Handler handler, String method, VideoAll data, int what) {
        super(handler, method, VideoAll.class, what, Globals.GET_DATA_FAIL);
    }
}
