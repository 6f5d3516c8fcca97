package com.prirenix.app000005.account.bean;

/**
 * Posted on EventBus after the account logged out.
 */
public class LogoutEvent {
}
