package com.prirenix.app000005.account.bean;

/**
 * Posted on EventBus when the account's info has been (re)loaded.
 */
public class AccountObtainEvent {
}
