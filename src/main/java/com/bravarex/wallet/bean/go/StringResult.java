package com.bravarex.wallet.bean.go;

/**
 * The wallet library's answer {"result": ..., "error": ...} when its result is text.
 */
public class StringResult {

    private String result;
    private String error;

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
