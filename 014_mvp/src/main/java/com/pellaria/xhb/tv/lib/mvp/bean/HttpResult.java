package com.pellaria.xhb.tv.lib.mvp.bean;

/**
 * The server's wrapper of every answer: code 0 is success, with the data.
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
