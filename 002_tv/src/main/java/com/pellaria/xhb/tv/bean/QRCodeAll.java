package com.pellaria.xhb.tv.bean;

/**
 * Answer of pay/qrcode: the code to pay and the address of its image.
 */
public class QRCodeAll extends CommentAll<QRCodeAll.Body> {
    public static class Body {
        private String qrCode;
        private String imgUrl;

        public String getQrCode() {
            return qrCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
