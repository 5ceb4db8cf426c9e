package com.pellaria.xhb.tv.thread;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.UserAll;
import com.pellaria.xhb.tv.bean.UserItem;
import com.pellaria.xhb.tv.util.SuperUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Asks the ui server for a user ("user/info/&lt;id&gt;"), keeps it in Globals and the preferences
 * as PayCheckThread does, with the membership end as "yyyy-MM-dd HH:mm:ss", and sends
 * Globals.GET_USERINFO_SUCESS; Globals.GET_DATA_FAIL when there is none.
 */
public class getUserInfoThread implements Runnable {
    private final Handler handler;
    private final Context context;
    private final String method;

    public getUserInfoThread(Handler handler, Context context, String method) {
        this.handler = handler;
        this.context = context;
        this.method = method;
    }

    @Override
    public void run() {
        UserAll data = getdetailThread.request(method, UserAll.class);
        if (data == null) {
            handler.sendEmptyMessage(Globals.GET_DATA_FAIL);
            return;
        }
        UserItem user = data.getBody().getUser();
        Globals.userId = user.getId();
        Globals.userName = user.getEmail();
        if (!TextUtils.isEmpty(user.getUserInfo().getType())) {
            Globals.userType = Integer.parseInt(user.getUserInfo().getType());
        }
        Globals.EXPIRESTIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(Long.parseLong(user.getExpiredDate())));
        SuperUtils.saveUserName(context, Globals.userName);
        SuperUtils.saveUserId(context, Globals.userId, Globals.userType);
        handler.sendEmptyMessage(Globals.GET_USERINFO_SUCESS);
    }
}
