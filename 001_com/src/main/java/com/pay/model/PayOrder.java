/*
 * Holds one payment order as passed to PayCallback.onSuccess; the constructor sets every private
 * field and nothing reads them back except toString.
 */
package com.pay.model;

public class PayOrder {
	private String miOrderId;                 //订单号
	private String customerOrderId;           //客户订单ID
	private long paytime;                  //支付时间
	private long createTime;                     //创建时间
	private long payfee;                  //支付金额
	
	public PayOrder(String miOrderId, String customerOrderId, long paytime,
			long createTime, long payfee) {
		super();
		this.miOrderId = miOrderId;
		this.customerOrderId = customerOrderId;
		this.paytime = paytime;
		this.createTime = createTime;
		this.payfee = payfee;
	}
	
	@Override
	public String toString() {
		String orderString="miOrderId:"+miOrderId+","+"customerOrderId:"+customerOrderId+","
				+"paytime:"+paytime+","+"createTime:"+createTime+","+"payfee:"+payfee;
		return orderString;
	}
}
