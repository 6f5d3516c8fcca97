/*
 * After a novel is created, opens the writing screen with the novel, paragraph and order number
 * taken from the link.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.noveldetail.NovelDetailActivity;
import com.prirenix.app000005.writer.WriterActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 创建小说跳转写作页面
 */
public final class CreateSucceededAction extends BaseAction {
    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser urlParser, @NotNull Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(urlParser, "schema");
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        super.execute(context, urlParser, bundle);
        // All three values stay strings, including order_num, which is not parsed as a number
        // here. Any of them is null if the parser returns null for it.
        String novel_id = urlParser.getQueryParameter("novel_id");
        String paragraph_id = urlParser.getQueryParameter("paragraph_id");
        String order_num = urlParser.getQueryParameter("order_num");
        Intent intent = new Intent(context, WriterActivity.class);
        // The novel id uses the novel detail screen's key constant. paragraph_id and order_num use
        // literal keys that match their query names, so a reader must look up the id under that
        // constant.
        intent.putExtra(NovelDetailActivity.EXTRA_NOVEL_ID, novel_id);
        intent.putExtra("paragraph_id", paragraph_id);
        intent.putExtra("order_num", order_num);
        // NEW_TASK is required when the context is not an Activity. CLEAR_TOP brings an existing
        // writing screen forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
