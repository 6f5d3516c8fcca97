package com.prirenix.app000005.common.event;

/**
 * Posted when a payment ends: by which channel, how, and the channel's error code on failure.
 */
public class PayEvent {
    public enum PayChannel {
        WECHAT_PAY,
        ALIPAY
    }

    public enum PayStatus {
        SUCCESS,
        FAIL
    }

    public PayChannel channel;
    public PayStatus status;
    public String errCode;

    public PayEvent(PayChannel channel, PayStatus status) {
        this.channel = channel;
        this.status = status;
    }

    public PayEvent(PayChannel channel, PayStatus status, String errCode) {
        this(channel, status);
        this.errCode = errCode;
    }
}
