package com.bravarex.wallet.request.response;

/**
 * The reply of the backends: code 200 or 0 means success, any other code comes with a message.
 */
public class HttpResponse<T> {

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
