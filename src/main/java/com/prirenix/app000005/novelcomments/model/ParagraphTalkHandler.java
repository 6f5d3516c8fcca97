/*
 * Connects the shared JSON response handler to a ParagraphListListener, passing on the parsed list
 * and the end of the request.
 */
package com.prirenix.app000005.novelcomments.model;

import com.prirenix.app000005.novel.CommentList;
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.novelcomments.callbacklistener.ParagraphListListener;

import org.jetbrains.annotations.Nullable;

public final class ParagraphTalkHandler
		extends RedToastAmbJsonResponseHandler<CommentList> {
	final ParagraphListListener listener;

	ParagraphTalkHandler(ParagraphListListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(@Nullable CommentList data) {
		// Passes data to the listener unchanged, so the listener must accept null.
		listener.onSuccess(data);
	}

	@Override
	public void onEnd() {
		// The superclass's end handling runs before the listener is told the request is over.
		super.onEnd();
		listener.onEnd();
	}
}
