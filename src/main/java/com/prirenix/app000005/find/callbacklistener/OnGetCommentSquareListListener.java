package com.prirenix.app000005.find.callbacklistener;

import com.prirenix.app000005.find.bean.FindData;

/** The comment square request's result, and the end of every such request. */
public interface OnGetCommentSquareListListener {
    void onSuccess(FindData data);

    void onEnd();
}
