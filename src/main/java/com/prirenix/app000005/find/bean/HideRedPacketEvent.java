package com.prirenix.app000005.find.bean;

/**
 * Event: the red packet was taken, hide the reader's red-packet icon.
 */
public class HideRedPacketEvent {
}
