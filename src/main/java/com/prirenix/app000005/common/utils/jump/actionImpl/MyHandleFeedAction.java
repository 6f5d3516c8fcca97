/*
 * Opens the screen listing what the user has handled and passes it the link's type parameter.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.recommend.MyHandleActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 我处理了啥
 */
public final class MyHandleFeedAction extends BaseAction {
    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser urlParser, @NotNull Bundle bundle) {
        // These Kotlin checks throw on any null argument before super.execute runs, so unlike the
        // statement screen action, this one accepts no null arguments.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(urlParser, "schema");
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        super.execute(context, urlParser, bundle);
        Intent intent = new Intent(context, MyHandleActivity.class);
        // type is forwarded as is with no default, so a null from the parser reaches the screen as
        // a null extra.
        String type = urlParser.getQueryParameter("type");
        intent.putExtra("type", type);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
