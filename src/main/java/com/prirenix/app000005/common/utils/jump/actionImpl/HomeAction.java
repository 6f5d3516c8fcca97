/*
 * Sends the user to the home screen through the account manager and ignores the link's parameters.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

public class HomeAction extends BaseAction {

    @Override
    public boolean execute(Context context, UrlParser urlParser, Bundle bundle) {
        super.execute(context, urlParser, bundle);
        // The empty Pair array passes no extra arguments to openHome.
        AccountManager.getInstance().openHome(context, new Pair[0]);
        return true;
    }
}
