package com.pellaria.xhb.tv.thread;

import android.os.Handler;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.ValidAll;

/**
 * Asks the ui server whether a QR code was paid ("alipay/qrcode/valid?qrcode=…"; the server waits
 * a while for the payment before it answers). Paid: the paying user becomes the app's user, a
 * member, and Globals.PAY_SUCESS is sent. Otherwise Globals.PAY_FAIL asks the screen to check
 * again.
 */
public class scanPayValidThread implements Runnable {
    private final Handler handler;
    private final String method;

    public scanPayValidThread(Handler handler, String method) {
        this.handler = handler;
        this.method = method;
    }

    @Override
    public void run() {
        ValidAll data = getdetailThread.request(method, ValidAll.class);
        if (data != null) {
            Globals.userId = data.getBody().getUserId();
            Globals.userType = 1;
            handler.sendEmptyMessage(Globals.PAY_SUCESS);
        } else {
            handler.sendEmptyMessage(Globals.PAY_FAIL);
        }
    }
}
