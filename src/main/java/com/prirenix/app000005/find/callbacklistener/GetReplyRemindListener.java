package com.prirenix.app000005.find.callbacklistener;

import com.prirenix.app000005.find.bean.ReplyRemindListObject;

/** The reply reminders request's result, and the end of every such request. */
public interface GetReplyRemindListener {
    void onSuccess(ReplyRemindListObject data);

    void onEnd();
}
