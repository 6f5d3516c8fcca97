package com.prirenix.app000005.personalcenter.callback;

import com.prirenix.app000005.personalcenter.bean.CommentPageBean;

/**
 * A callback that reports either success with a CommentPageBean or a failure with no details.
 */
public interface SettingsCallback {
	
	void onSuccess(CommentPageBean bean);
	
	void onFailure();
}
