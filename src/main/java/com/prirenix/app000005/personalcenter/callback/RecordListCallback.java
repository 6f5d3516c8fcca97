/*
 * A callback with three outcomes: a list of MessageItem objects, an error message string, or a
 * plain failure.
 */
package com.prirenix.app000005.personalcenter.callback;

import com.prirenix.app000005.personalcenter.bean.MessageItem;

import java.util.ArrayList;

public interface RecordListCallback {
	
	void onSuccess(ArrayList<MessageItem> list);
	
	void onError(String msg);
	
	void onFailure();
}
