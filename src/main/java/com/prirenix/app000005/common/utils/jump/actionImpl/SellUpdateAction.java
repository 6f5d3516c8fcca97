/*
 * Opens SellUpdateActivity and renames query values on the way: "name" becomes "sellOrUpdate",
 * "show_name" becomes "showName", and "type" keeps its key.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.find.SellUpdateActivity;

public class SellUpdateAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent(context, SellUpdateActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // All three values are passed as strings without checks, so absent or empty keys reach the
        // screen as getQueryParameter returns them.
        intent.putExtra("sellOrUpdate", schema.getQueryParameter("name"));
        intent.putExtra("showName", schema.getQueryParameter("show_name"));
        intent.putExtra("type", schema.getQueryParameter("type"));
        context.startActivity(intent);
        return true;
    }
}
