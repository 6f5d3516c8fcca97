/*
 * A callback that reports either success with a UrlBean or a failure with no details.
 */
package com.prirenix.app000005.personalcenter.callback;

import com.prirenix.app000005.personalcenter.bean.UrlBean;

public interface OrderCallback {
	
	void onSuccess(UrlBean bean);
	
	void onFailure();
}
