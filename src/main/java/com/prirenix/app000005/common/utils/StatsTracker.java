package com.prirenix.app000005.common.utils;

import com.prirenix.app000005.Application;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Counts push events in Umeng analytics, with the push's id. */
public class StatsTracker {
    public static void track(String event, String pushId) {
        Map<String, String> map = new HashMap<>();
        map.put("push_id", pushId);
        MobclickAgent.onEvent(Application.getInstance(), event, map);
    }
}
