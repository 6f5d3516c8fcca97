package com.prirenix.app000005.common;

import android.text.TextUtils;

import com.prirenix.app000005.common.callback.JsonCallback;
import com.prirenix.app000005.common.callback.SimpleCallback;
import com.prirenix.app000005.common.push.InternalSvenPushReceiver;
import com.prirenix.app000005.common.request.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import platform.push.SvenPushClient;

/**
 * Push set-up and the server's red dots: start() listens for the in-app silent pushes and binds the
 * push client id to this device on the server; refreshRedDot() hands the server's red dots to
 * ReddotManager; markReplyRemindRead() tells the server the reply reminders of a red dot are read.
 */
public final class PushInit {
    private static final InternalSvenPushReceiver SILENT_PUSH_RECEIVER = new InternalSvenPushReceiver();

    /** One red dot as the server sends it: its id, the time it was last lit, its count and the tab it lights. */
    public static class Reddot {
        public String id;
        public long timestamp;
        public Integer num;
        public String level;
    }

    private PushInit() {
    }

    public static void start() {
        SvenPushClient.getInstance().deleteObserver(SILENT_PUSH_RECEIVER);
        SvenPushClient.getInstance().addObserver(SILENT_PUSH_RECEIVER);
        if (TextUtils.isEmpty(AppConstants.pushClientId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("client_id", AppConstants.pushClientId);
        new ApiRequest("/push/bind").get(params, new SimpleCallback());
    }

    public static void refreshRedDot() {
        new ApiRequest("/remind/reddot").get(null, new JsonCallback<ArrayList<Reddot>>() {
            @Override
            public void success(ArrayList<Reddot> list) {
                for (Reddot reddot : list) {
                    if (!TextUtils.isEmpty(reddot.level)) {
                        ReddotManager.INSTANCE.addLevelMap(reddot.level, reddot.id);
                    }
                    ReddotManager.INSTANCE.updateServerReddot(reddot.id, reddot.timestamp, reddot.num);
                }
            }
        });
    }

    public static void markReplyRemindRead(String id, SimpleCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new ApiRequest("/Comment/reply_comment_remind_read").get(params, callback);
    }
}
