/*
 * Pairs a result code with a message and optional payload; the two-argument constructor passes
 * null data, so both constructors set all three fields.
 */
package com.pay.model;

/**
 * 支付结果
 */
public class PayResult {
	public PayResult(int code, String message) {
		this(code, message, null);
	}

	public PayResult(int code, String message, Object data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}

	private int code = -1;
	private String message;
	private Object data;
}
