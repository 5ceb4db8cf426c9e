package com.pellaria.xhb.tv.thread;

import android.os.Handler;

import com.pellaria.xhb.tv.app.Globals;
import com.pellaria.xhb.tv.bean.CommentAll;

/**
 * Asks the ui server for a QR code to pay ("pay/qrcode?"): Globals.GET_QR_SUCESS with the answer,
 * or Globals.GET_QR_FAIL.
 */
public class getQRCodeThread extends getdetailThread {
    public getQRCodeThread(Handler handler, String method, Class<? extends CommentAll<?>> type) {
        super(handler, method, type, Globals.GET_QR_SUCESS, Globals.GET_QR_FAIL);
    }
}
