package com.pellaria.xhb.tv.thread;

import android.os.Handler;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.CommentAll;
import com.pellaria.xhb.tv.bean.DetailAll;
import com.pellaria.xhb.tv.utils.FastJsonUtils;
import com.pellaria.xhb.tv.utils.HttpDataUtils;

import java.io.IOException;

/**
 * Asks the ui server for a video's series ("content/videos/&lt;id&gt;?") and hands the answer to
 * the handler as message what. A failed request, or a status other than "1", sends the failure
 * message instead.
 */
public class getdetailThread implements Runnable {
    private final Handler handler;
    private final String method;
    private final Class<? extends CommentAll<?>> type;
    private final int what;
    private final int failure;

    public getdetailThread(Handler handler, String method, int what) {
        this(handler, method, DetailAll.class, what, Globals.GET_DATA_FAIL);
    }

    protected getdetailThread(Handler handler, String method, Class<? extends CommentAll<?>> type, int what,
                              int failure) {
        this.handler = handler;
        this.method = method;
        this.type = type;
        this.what = what;
        this.failure = failure;
    }

    @Override
    public void run() {
        CommentAll<?> data = request(method, type);
        if (data != null) {
            handler.sendMessage(handler.obtainMessage(what, data));
        } else {
            handler.sendEmptyMessage(failure);
        }
    }

    /** The answer to the method, or null when the request fails or its status is not "1". */
    static <T extends CommentAll<?>> T request(String method, Class<T> type) {
        try {
            T data = FastJsonUtils.getSingleBean(HttpDataUtils.getJsonData(Globals.ApiUrl + method), type);
            return data != null && "1".equals(data.getHeader().getStatus()) ? data : null;
        } catch (IOException e) {
            return null;
        }
    }
}
