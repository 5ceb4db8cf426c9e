package com.pellaria.xhb.tv.bean;

/**
 * Answer of pay/create: the new order.
 */
public class OrderAll extends CommentAll<OrderAll.Body> {
    public static class Body {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
