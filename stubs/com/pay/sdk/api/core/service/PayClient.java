package com.pay.sdk.api.core.service;

import android.content.Context;

import com.pay.manager.PayCallback;

/**
 * Stand-in for the client of the Xiaomi pay SDK; billing is not rebuilt here. It takes no payment:
 * every pay call is answered with onError. The last request (transaction id, product name and
 * amount in fen) stays in lastRequest, so that one can see what was asked.
 */
public class PayClient {
    public static final int ERROR_NOT_PAID = -1;
    public static String lastRequest;

    public PayClient(Context context) {
    }

    public void pay(long appId, String transactionId, String productName, long amountFen,
                    String notifyUrl, String accessToken, PayCallback callback) {
        lastRequest = transactionId + " " + productName + " " + amountFen;
        callback.onError(ERROR_NOT_PAID, "not paid");
    }
}
