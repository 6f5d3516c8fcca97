package com.prirenix.app000005.reader.turn;

/**
 * Posted when /Book/read answers for a chapter: its pay status label for the catalog.
 */
public class PayOrder {
    public int order;
    public String payStatus;

    public PayOrder(int order, String payStatus) {
        this.order = order;
        this.payStatus = payStatus;
    }
}
