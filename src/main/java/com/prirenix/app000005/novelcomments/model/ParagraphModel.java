package com.prirenix.app000005.novelcomments.model;

import c.q;

import java.util.HashMap;

import org.a.a.b_2;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.novelcomments.callbacklistener.ParagraphListListener;

@q(a = 1, b = {1, 1, 1}, c = {1, 0, 0}, d = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000b\u00a8\u0006\f", e = {"Lcom/prirenix/app000005/novelcomments/model/ParagraphModel;", "", "()V", "getParagraphTalkList", "", "novel_id", "", "order_num", "last_add_time", "", "listener", "Lcom/prirenix/app000005/novelcomments/callbacklistener/GetParagraphListListener;", "app_baseRelease"})
public final class ParagraphModel {
	public final void getParagraphTalkList(@b_2 String novel_id, @b_2 String order_num, long last_add_time, @b_2 ParagraphListListener listener) {
		HashMap<String, String> parameters = new HashMap();
		parameters.put("userid", AccountManager.getInstance().getUserId());
		parameters.put("token", AccountManager.getInstance().getToken());
		parameters.put("novel_id", novel_id);
		parameters.put("order_num", order_num);
		parameters.put("last_add_time", String.valueOf(last_add_time));
		new ApiRequest("/Comment/paragraph_talk_list").get(parameters, new ParagraphTalkHandler(listener));
	}
}
