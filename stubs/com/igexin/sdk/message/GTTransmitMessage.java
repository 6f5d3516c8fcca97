package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's GTTransmitMessage (push service, not served by a registry): a pass-through message. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
