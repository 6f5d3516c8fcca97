/*
 * Opens the chapter list for the novel named by the link's novel_id parameter.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.noveldetail.NovelDetailActivity;
import com.prirenix.app000005.personalcenter.ChapterListActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 章节列表
 */
public final class ChapterListAction extends BaseAction {
    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser urlParser, @NotNull Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(urlParser, "schema");
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        super.execute(context, urlParser, bundle);
        // The id is read as is with no default, so a null from the parser goes into the extra
        // unchanged.
        String novelId = urlParser.getQueryParameter("novel_id");
        Intent intent = new Intent(context, ChapterListActivity.class);
        // The extra key comes from the novel detail screen's constant, so both screens share one
        // key for the novel id.
        intent.putExtra(NovelDetailActivity.EXTRA_NOVEL_ID, novelId);
        // Only NEW_TASK is set here, without CLEAR_TOP, so any screens above an existing chapter
        // list in the task are left in place.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
