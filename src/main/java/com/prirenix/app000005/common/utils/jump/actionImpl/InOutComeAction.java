package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.find.InOutComeActivity;

import c.Metadata;

import org.a.a.Nullable;

/**
 * 出帐\进帐\充值扣款明细
 */
@Metadata(mv = {1, 1, 1}, bv = {1, 0, 0}, k = 1, d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016\u00a8\u0006\u000b"}, d2 = {"Lcom/prirenix/app000005/common/utils/jump/actionImpl/InOutComeAction;", "Lcom/prirenix/app000005/common/utils/jump/BaseAction;", "()V", "execute", "", "context", "Landroid/content/Context;", "schema", "Lcom/prirenix/app000005/common/utils/Schema;", "bundle", "Landroid/os/Bundle;", "app_baseRelease"})
public final class InOutComeAction extends BaseAction {
    @Override
    public boolean execute(@Nullable Context context, @Nullable UrlParser urlParser, @Nullable Bundle bundle) {
        super.execute(context, urlParser, bundle);

        Intent intent = new Intent(context, InOutComeActivity.class);
        intent.setFlags(335544320);
        intent.putExtra("title", urlParser != null ? urlParser.getQueryParameter("title") : null);
        intent.putExtra("righttext", urlParser != null ? urlParser.getQueryParameter("righttext") : null);
        intent.putExtra("schema", urlParser != null ? urlParser.getQueryParameter("schema") : null);
        intent.putExtra("templete", urlParser != null ? urlParser.getQueryParameter("type") : null);
        if (context != null) context.startActivity(intent);
        return true;
    }
}
