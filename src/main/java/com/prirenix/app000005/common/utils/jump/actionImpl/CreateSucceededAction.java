package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.noveldetail.NovelDetailActivity;
import com.prirenix.app000005.writer.WriterActivity;

import c.Metadata;
import c.g.b.Intrinsics;

import org.a.a.NotNull;

/**
 * 创建小说跳转写作页面
 */
@Metadata(mv = {1, 1, 1}, bv = {1, 0, 0}, k = 1, d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016\u00a8\u0006\u000b"}, d2 = {"Lcom/prirenix/app000005/common/utils/jump/actionImpl/CreateSucceededAction;", "Lcom/prirenix/app000005/common/utils/jump/BaseAction;", "()V", "execute", "", "context", "Landroid/content/Context;", "schema", "Lcom/prirenix/app000005/common/utils/Schema;", "bundle", "Landroid/os/Bundle;", "app_baseRelease"})
public final class CreateSucceededAction extends BaseAction {
    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser urlParser, @NotNull Bundle bundle) {
        Intrinsics.f(context, "context");
        Intrinsics.f(urlParser, "schema");
        Intrinsics.f(bundle, "bundle");
        super.execute(context, urlParser, bundle);
        String novel_id = urlParser.getQueryParameter("novel_id");
        String paragraph_id = urlParser.getQueryParameter("paragraph_id");
        String order_num = urlParser.getQueryParameter("order_num");
        Intent intent = new Intent(context, WriterActivity.class);
        intent.putExtra(NovelDetailActivity.EXTRA_NOVEL_ID, novel_id);
        intent.putExtra("paragraph_id", paragraph_id);
        intent.putExtra("order_num", order_num);
        intent.setFlags(335544320);
        context.startActivity(intent);
        return true;
    }
}
