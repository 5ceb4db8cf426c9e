package com.pellaria.xhb.tv.thread;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.utils.HttpDataUtils;

import java.io.IOException;

/**
 * Sends a play record to the ui server ("content/play/statistics/save?…"); the answer is not
 * needed.
 */
public class saveRecordThread implements Runnable {
    private final String method;

    public saveRecordThread(String method) {
        this.method = method;
    }

    @Override
    public void run() {
        try {
            HttpDataUtils.getJsonData(Globals.ApiUrl + method);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
