/*
 * Requests paragraph comments for a novel with a GET to /Comment/paragraph_talk_list. It sends the
 * current account's user id and token together with the novel id, order_num and last_add_time. The
 * response reaches the caller's listener through a ParagraphTalkHandler.
 */
package com.prirenix.app000005.novelcomments.model;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.novelcomments.callbacklistener.ParagraphListListener;

public final class ParagraphModel {
	public final void getParagraphTalkList(@NotNull String novel_id, @NotNull String order_num, long last_add_time, @NotNull ParagraphListListener listener) {
		HashMap<String, String> parameters = new HashMap();
		parameters.put("userid", AccountManager.getInstance().getUserId());
		parameters.put("token", AccountManager.getInstance().getToken());
		parameters.put("novel_id", novel_id);
		parameters.put("order_num", order_num);
		// The long is sent as a decimal string; for example, 0 becomes "0".
		parameters.put("last_add_time", String.valueOf(last_add_time));
		new ApiRequest("/Comment/paragraph_talk_list").get(parameters, new ParagraphTalkHandler(listener));
	}
}
