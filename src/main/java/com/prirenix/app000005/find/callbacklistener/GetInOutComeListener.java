/*
 * Callback receiving a NovelPageBean result and a separate end-of-request signal.
 */
package com.prirenix.app000005.find.callbacklistener;

import com.prirenix.app000005.personalcenter.bean.NovelPageBean;

/**
 * 获取收支接口回调
 */
public interface GetInOutComeListener {
    void onSuccess(NovelPageBean novelPageBean);
    void onEnd();
}
