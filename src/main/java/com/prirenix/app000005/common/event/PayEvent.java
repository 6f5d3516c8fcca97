package com.prirenix.app000005.common.event;

/**
 * Posted when a payment ends. Minimal: the reader only subscribes; the payment part extends it.
 */
public class PayEvent {
}
