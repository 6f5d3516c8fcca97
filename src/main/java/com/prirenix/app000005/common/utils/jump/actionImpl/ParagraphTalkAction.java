/*
 * Opens the paragraph comment list for a chapter, copying four query parameters of the jump URL
 * into intent extras as strings.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.novelcomments.ParagraphTalkListActivity;
import org.jetbrains.annotations.Nullable;

/**
 * 段落评论
 */
public final class ParagraphTalkAction extends BaseAction {
    @Override
    public boolean execute(@Nullable Context context, @Nullable UrlParser schema, @Nullable Bundle bundle) {
        super.execute(context, schema, bundle);
        // Context and schema are used without null checks despite the annotations, so both must be
        // non-null here.
        Intent intent = new Intent(context, ParagraphTalkListActivity.class);
        intent.putExtra("novel_id", schema.getQueryParameter("novel_id"));
        intent.putExtra("order_num", schema.getQueryParameter("order_num"));
        intent.putExtra("charpter_name", schema.getQueryParameter("charpter_name"));
        intent.putExtra("novel_show", schema.getQueryParameter("novel_show"));
        // NEW_TASK lets any context, not only an Activity, start the screen; CLEAR_TOP closes
        // activities above an existing ParagraphTalkListActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
