/*
 * Receives a payment outcome: the order on success, otherwise an error code and message.
 */
package com.pay.manager;

import com.pay.model.PayOrder;

public interface PayCallback {
	public void onSuccess(PayOrder payOrder);
	public void onError(int error,String message);
}
