/*
 * A callback with a single success method that takes a RecordInfo and has no failure path.
 */
package com.prirenix.app000005.personalcenter.callback;

import com.prirenix.app000005.personalcenter.bean.RecordInfo;

public interface RecordCallback {
	
	void onSuccess(RecordInfo recordInfo);
}
