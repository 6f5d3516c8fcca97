/*
 * Shows a general dialog screen. Its picture, title, text, button labels and button links all come
 * from the link's query.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.personalcenter.CommonDialogActivity;

/**
 * 通用dialog action
 */
public class CommonDialogAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser urlParser, Bundle bundle) {
        super.execute(context, urlParser, bundle);
        // Each of the seven values is stored under the same key it was read by. For example,
        // ?title=Hi&yesText=OK yields the extras title=Hi and yesText=OK, and the other five are
        // whatever the parser returns for absent keys.
        String pic=urlParser.getQueryParameter("pic");
        String title=urlParser.getQueryParameter("title");
        String content=urlParser.getQueryParameter("content");
        String yesText=urlParser.getQueryParameter("yesText");
        String noText=urlParser.getQueryParameter("noText");
        // yesSchema and noSchema are links for the two buttons. They are passed to the dialog
        // screen as plain strings, and nothing here parses or checks them.
        String yesSchema=urlParser.getQueryParameter("yesSchema");
        String noSchema=urlParser.getQueryParameter("noSchema");
        Intent intent = new Intent(context, CommonDialogActivity.class);
        intent.putExtra("pic",pic);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("yesText",yesText);
        intent.putExtra("noText",noText);
        intent.putExtra("yesSchema",yesSchema);
        intent.putExtra("noSchema",noSchema);
        // NEW_TASK allows a start from a non-Activity context. CLEAR_TOP reuses an open dialog
        // screen in the task rather than stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }

}
