package com.prirenix.app000005.personalcenter.callback;

/**
 * A callback with start and finish hooks, both taking no arguments.
 */
public interface StatusCallback {
	
	void onStart();
	
	void onFinish();
}
