package com.prirenix.app000005.common.utils.jump;

import android.content.Context;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;

/**
 * One jump of the app's links: {@link com.prirenix.app000005.common.push.PushRouter} runs the action
 * registered for a {@code wandu://} link's host with the parsed link and a mutable Bundle.
 */
public class BaseAction {

    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        return true;
    }
}
