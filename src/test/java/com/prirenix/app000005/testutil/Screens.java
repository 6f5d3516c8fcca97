package com.prirenix.app000005.testutil;

import android.app.Activity;
import android.content.Intent;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens a test opens, closed again at its end so that none stays subscribed to EventBus and
 * reacts to a later test's events.
 */
public final class Screens {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Logs in reader 3001, as a login reply would. */
    public static void logIn() {
        UserInfo user = new UserInfo();
        user.userId = "3001";
        user.token = "t";
        AccountManager.getInstance().saveUserInfo(user);
    }

    public void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }
}
