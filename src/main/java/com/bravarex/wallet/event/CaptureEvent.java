package com.bravarex.wallet.event;

/**
 * 扫码结果, with the request code of the scan.
 */
public class CaptureEvent {

    private final int code;
    private final String content;

    public CaptureEvent(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
