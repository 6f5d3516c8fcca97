package com.prirenix.app000005.common.event;

/** Posted when a payment ends: the channel it went through and whether it succeeded. */
public class PayEvent {
    public enum PayChannel {
        WECHAT_PAY, ALIPAY
    }

    public enum PayStatus {
        SUCCESS, FAIL
    }

    public final PayChannel channel;
    public final PayStatus status;
    /** The payment app's error code when it failed; empty otherwise. */
    public final String errorCode;

    public PayEvent(PayChannel channel, PayStatus status) {
        this.channel = channel;
        this.status = status;
        this.errorCode = "";
    }

    public PayEvent(PayChannel channel, PayStatus status, String errorCode) {
        this.channel = channel;
        this.status = status;
        this.errorCode = errorCode;
    }
}
