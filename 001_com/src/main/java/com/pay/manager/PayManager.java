package com.pay.manager;

import android.content.Context;

import com.pay.sdk.api.core.service.PayClient;

/** 支付管理器。
 */
public class PayManager {
	
	private PayClient service;
	
	/**
	 * @param context 安卓的上下文
	 */
	private PayManager(Context context) {
		service = new PayClient(context);
	}

	/**
	 * Every call builds a new PayClient; nothing is cached or shared between managers.
	 */
	public static PayManager create(Context context) {
		return new PayManager(context);
	}

	/** 支付
	 * @param appID 开发者的应用ID
	 * @param transactionID 每笔交易生成的流水号，订单号
	 * @param productName 购买道具的名称
	 * @param amountRMB 购买道具的金额，单位为分
	 * @param callback 接口返回数据的回调
	 */
	public void pay(long appID,String transactionID,String productName,long amountRMB,
			String notifyURL, String accessToken,final PayCallback callback) {
		// All arguments pass through unchanged, so amountRMB must already be in fen (1 yuan = 100
		// fen).
		service.pay(appID, transactionID, productName, amountRMB, notifyURL, accessToken, callback);
	}

}
