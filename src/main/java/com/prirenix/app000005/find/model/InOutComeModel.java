/*
 * Builds a single authenticated GET to the red-packet endpoint from a financial type, a type and a
 * paging value. The result is delivered through InOutComeHandler to the given listener.
 */
package com.prirenix.app000005.find.model;

import java.util.HashMap;
import java.util.Map;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.find.callbacklistener.GetInOutComeListener;

/**
 * 获取收支信息的M层
 */
public final class InOutComeModel {
    public void getDataList(String financial_type, String type, String last_id, GetInOutComeListener listener) {

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The last_id argument is sent under the key last_time.
        params.put("last_time", last_id);
        params.put("financial_type", financial_type);
        params.put("userid", AccountManager.getInstance().getUserId());
        params.put("token", AccountManager.getInstance().getToken());
        new ApiRequest("/redpacket/mypacket").get(params, new InOutComeHandler(listener));
    }
}
