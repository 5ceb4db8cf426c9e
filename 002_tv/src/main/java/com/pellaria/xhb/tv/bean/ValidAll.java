package com.pellaria.xhb.tv.bean;

/**
 * Answer of pay/valid and alipay/qrcode/valid: the user who paid.
 */
public class ValidAll extends CommentAll<ValidAll.Body> {
    public static class Body {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
