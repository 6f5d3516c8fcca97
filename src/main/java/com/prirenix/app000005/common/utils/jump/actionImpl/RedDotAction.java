/*
 * Calls PushInit.refreshRedDot and returns true. The parameters, all marked nullable, are only
 * passed to the base class and never read here.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.os.Bundle;

import com.prirenix.app000005.common.PushInit;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

import org.jetbrains.annotations.Nullable;

public final class RedDotAction extends BaseAction {

    @Override
    public boolean execute(@Nullable Context context, @Nullable UrlParser schema, @Nullable Bundle bundle) {
        super.execute(context, schema, bundle);
        PushInit.refreshRedDot();
        return true;
    }
}
