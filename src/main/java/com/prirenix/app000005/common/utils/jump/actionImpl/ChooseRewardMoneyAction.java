/*
 * Opens ChooseRewardMoneyActivity with the novel's name, id and author, but only for a logged-in
 * user. Otherwise it starts the AccountManager login flow instead. It returns true on both paths,
 * so callers cannot tell which one ran.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.reward.ChooseRewardMoneyActivity;

public class ChooseRewardMoneyAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        // A logged-out user is only sent to login, and this code does not open the reward screen
        // afterwards.
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().login(context);
        } else {
            Intent intent = new Intent(context, ChooseRewardMoneyActivity.class);
            // The three values are written into the caller's bundle, and its entries are then
            // copied into the intent. That bundle is therefore changed, and any other keys it
            // already holds are sent along too.
            bundle.putString("novelName", schema.getQueryParameter("novelName"));
            bundle.putString("novelId", schema.getQueryParameter("novelId"));
            bundle.putString("novelAuthor", schema.getQueryParameter("novelAuthor"));
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        return true;
    }
}
