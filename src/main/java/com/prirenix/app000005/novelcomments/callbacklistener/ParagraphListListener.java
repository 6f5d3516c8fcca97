/*
 * Receives the result of a paragraph comment list request and then its end.
 */
package com.prirenix.app000005.novelcomments.callbacklistener;

import com.prirenix.app000005.novel.CommentList;

public interface ParagraphListListener {
	void onSuccess(CommentList data);
	void onEnd();
}
