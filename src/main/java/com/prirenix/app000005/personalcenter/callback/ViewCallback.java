package com.prirenix.app000005.personalcenter.callback;

/**
 * A callback with the same shape as StatusCallback: start and finish hooks that take no arguments.
 */
public interface ViewCallback {
	
	void onStart();
	
	void onFinish();
}
