/*
 * A callback that reports either success with a CommentListBean or a failure with no details.
 */
package com.prirenix.app000005.personalcenter.callback;

import com.prirenix.app000005.personalcenter.bean.CommentListBean;

public interface ProfileCallback {
	
	void onSuccess(CommentListBean bean);
	
	void onFailure();
}
