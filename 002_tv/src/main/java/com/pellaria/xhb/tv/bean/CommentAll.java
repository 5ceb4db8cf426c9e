package com.pellaria.xhb.tv.bean;

/**
 * An answer of the old API: a header, whose status "1" means success, and the body.
 */
public class CommentAll<T> {
    private Header header;
    private T body;

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }

    public static class Header {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
