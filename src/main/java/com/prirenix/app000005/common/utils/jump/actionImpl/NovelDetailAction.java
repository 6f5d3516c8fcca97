/*
 * Opens NovelDetailActivity for the novel whose id is in the link's "id" query value, passed on as
 * "novel_id".
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.noveldetail.NovelDetailActivity;

public class NovelDetailAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        String novelId = schema.getQueryParameter("id");
        Intent intent = new Intent(context, NovelDetailActivity.class);
        intent.putExtra("novel_id", novelId);
        // Unlike most sibling actions, this sets only NEW_TASK and not CLEAR_TOP, so screens above
        // an existing detail screen are not cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
