/*
 * Opens the reading plan screen from a jump URL; none of the URL's parameters are used.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.active.ReadPlanActivity;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

/**
 * @描述 阅读计划
 */

public class ReadPlanAction extends BaseAction {

    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent();
        intent.setClass(context, ReadPlanActivity.class);
        // An Activity context starts the screen in its own task; any other context, such as the
        // application context, needs NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
