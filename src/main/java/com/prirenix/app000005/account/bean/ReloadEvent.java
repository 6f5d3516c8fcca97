package com.prirenix.app000005.account.bean;

/**
 * Posted on EventBus to have the featured channels reload their lists.
 */
public class ReloadEvent {
}
