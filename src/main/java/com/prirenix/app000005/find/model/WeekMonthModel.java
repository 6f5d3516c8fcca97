/*
 * Requests a ranked list from /top/lists by name and numeric type, with the current account's
 * credentials. The response is routed through WeekMonthHandler to the caller's listener.
 */
package com.prirenix.app000005.find.model;

import java.util.HashMap;
import java.util.Map;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.find.callbacklistener.OnGetWeekOrMonthListener;

/**
 * 有关周/月的m层
 */
public final class WeekMonthModel {

    public void getData(String name, int type, OnGetWeekOrMonthListener listener) {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("userid", AccountManager.getInstance().getUserId());
        parameters.put("token", AccountManager.getInstance().getToken());
        parameters.put("name", name);
        // The int type is sent as its decimal string, so 2 becomes "2".
        parameters.put("type", String.valueOf(type));
        new ApiRequest("/top/lists").get(parameters, new WeekMonthHandler(listener));
    }
}
