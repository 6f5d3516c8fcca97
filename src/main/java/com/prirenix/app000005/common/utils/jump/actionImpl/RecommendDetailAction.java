/*
 * Opens a recommendation's detail page, passing the URL's id parameter as the recommend_id string
 * extra.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.recommend.RecommendDetailActivity;
import org.jetbrains.annotations.NotNull;

/**
 * 推荐详情
 */
public final class RecommendDetailAction extends BaseAction {
    @Override
    public boolean execute(@NotNull Context context, @NotNull UrlParser schema, @NotNull Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent(context, RecommendDetailActivity.class);
        intent.putExtra("recommend_id", schema.getQueryParameter("id"));
        // setFlags replaces any earlier flags; NEW_TASK lets a non-Activity context start the page
        // and CLEAR_TOP closes activities above an existing RecommendDetailActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
