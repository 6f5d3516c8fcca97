package com.prirenix.app000005.account.bean;

/**
 * Posted on EventBus after a login succeeded.
 */
public class LoginEvent {
}
