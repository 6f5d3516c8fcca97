/*
 * A callback that reports either success with an InviteListBean or a failure with no details.
 */
package com.prirenix.app000005.personalcenter.callback;

import com.prirenix.app000005.personalcenter.bean.InviteListBean;

public interface PayCallback {
	
	void onSuccess(InviteListBean bean);
	
	void onFailure();
}
