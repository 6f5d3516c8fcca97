package com.prirenix.app000005.novelcomments.model;

import c.q;

import com.prirenix.app000005.novel.CommentList;
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.novelcomments.callbacklistener.ParagraphListListener;

import org.a.a.c_2;

@q(a = 1, b = {1, 1, 1}, c = {1, 0, 0}, d = "\0\u0019\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0004\u001a\u00020\u0005H\u0016J\u0012\u0010\u0006\u001a\u00020\u00052\b\u0010\u0007\u001a\u0004\u0018\u00010\u0002H\u0016\u00a8\u0006\b", e = {"com/prirenix/app000005/novelcomments/model/ParagraphModel$getParagraphTalkList$1", "Lcom/prirenix/app000005/common/httpbase/RedToastAmbJsonResponseHandler;", "Lcom/prirenix/app000005/bean/ParagraphTalkList;", "(Lcom/prirenix/app000005/novelcomments/callbacklistener/GetParagraphListListener;)V", "end", "", "success", "data", "app_baseRelease"})
public final class ParagraphTalkHandler
		extends RedToastAmbJsonResponseHandler<CommentList> {
	final ParagraphListListener listener;

	ParagraphTalkHandler(ParagraphListListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(@c_2 CommentList data) {
		listener.onSuccess(data);
	}

	@Override
	public void onEnd() {
		super.onEnd();
		listener.onEnd();
	}
}
