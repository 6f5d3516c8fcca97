/*
 * Opens the income and expense statement screen. It passes on a title, a right-side text, a schema
 * link and a template type, all taken from the link.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.find.InOutComeActivity;


import org.jetbrains.annotations.Nullable;

/**
 * 出帐\进帐\充值扣款明细
 */
public final class InOutComeAction extends BaseAction {
    @Override
    public boolean execute(@Nullable Context context, @Nullable UrlParser urlParser, @Nullable Bundle bundle) {
        super.execute(context, urlParser, bundle);

        Intent intent = new Intent(context, InOutComeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every read is guarded against a null parser, and each extra is null in that case.
        intent.putExtra("title", urlParser != null ? urlParser.getQueryParameter("title") : null);
        intent.putExtra("righttext", urlParser != null ? urlParser.getQueryParameter("righttext") : null);
        intent.putExtra("schema", urlParser != null ? urlParser.getQueryParameter("schema") : null);
        // The type query parameter is stored under the extra key templete, spelled exactly as
        // shown. Wherever the extra is read, the key must match that spelling.
        intent.putExtra("templete", urlParser != null ? urlParser.getQueryParameter("type") : null);
        // The screen is started only when the context is non-null, but true is returned either
        // way.
        if (context != null) context.startActivity(intent);
        return true;
    }
}
