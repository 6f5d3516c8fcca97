/*
 * A callback that hands a RankInfoBean to its caller on success.
 */
package com.prirenix.app000005.personalcenter.callback;

import com.prirenix.app000005.personalcenter.bean.RankInfoBean;

public interface FeedbackCallback {
	
	void onSuccess(RankInfoBean bean);
}
