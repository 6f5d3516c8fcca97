/*
 * Relays a parsed NovelPageBean response to a GetInOutComeListener: the data on success, and an
 * end signal once the base handler's end step has run.
 */
package com.prirenix.app000005.find.model;

import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.find.callbacklistener.GetInOutComeListener;
import com.prirenix.app000005.personalcenter.bean.NovelPageBean;

/**
 * 获取收支信息实体的HttpHandler
 */
final class InOutComeHandler extends RedToastAmbJsonResponseHandler<NovelPageBean> {
    private final GetInOutComeListener listener;

    InOutComeHandler(GetInOutComeListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(NovelPageBean data) {
        listener.onSuccess(data);
    }

    @Override
    public void end() {
        // Base end handling runs before the listener hears of it.
        super.end();
        listener.onEnd();
    }
}
