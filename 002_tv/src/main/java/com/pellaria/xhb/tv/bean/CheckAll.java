package com.pellaria.xhb.tv.bean;

/**
 * Answer of pay/restore: the user who paid on this device, with the membership end as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class CheckAll extends CommentAll<CheckAll.Body> {
    public static class Body {
        private String email;
        private String userId;
        private String userType;
        private String expiresDate;

        public String getEmail() {
            return email;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }

        public String getExpiresDate() {
            return expiresDate;
        }
    }
}
