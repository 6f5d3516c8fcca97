/*
 * Opens the detail view of one comment and passes on its id and the link's novel_show parameter.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.personalcenter.CommentDetailActivity;

/**
 * 评论详情
 */
public class CommentDetailAction extends BaseAction {

    @Override
    public boolean execute(Context context, UrlParser urlParser, Bundle bundle) {
        super.execute(context, urlParser, bundle);
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The link's id parameter is stored under the extra key commentId. Neither value is
        // checked for null, so absent parameters arrive as null.
        intent.putExtra("commentId", urlParser.getQueryParameter("id"));
        intent.putExtra("novel_show",urlParser.getQueryParameter("novel_show"));
        context.startActivity(intent);
        return true;
    }
}
