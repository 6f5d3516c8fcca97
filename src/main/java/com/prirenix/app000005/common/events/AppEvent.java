package com.prirenix.app000005.common.events;

/** Posted on EventBus when AppConfig has fetched the app's settings. */
public class AppEvent {
}
