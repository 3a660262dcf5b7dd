/*
 * A plain holder with one generic payload. T is chosen for each call, so content can be a bean, a
 * list or whatever else the call returns.
 */
package com.cyrador.merchant.base;

import java.io.Serializable;

/**
 * The server's envelope: {"code": 100, "message": "...", "content": ...}. Code 100 means success;
 * callers read the code themselves (98 and 99 also carry meaning for some calls).
 */
public class ResponseEntity<T> implements Serializable {
    /**
     * 0 when the field is absent, since an int cannot be null, and a caller testing for 100 treats
     * that as failure.
     */
    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ResponseEntity{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", content=" + content +
                '}';
    }
}
