/*
 * Copies the link's "text" query value to the system clipboard under the label "text" and shows
 * the same text in a toast.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.common.utils.jump.BaseAction;

public class CopyTextAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        String text = schema.getQueryParameter("text");
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null. In that case the copy is skipped, but the toast still
        // shows the text.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
        ToastUtils.showToast(text);
        return true;
    }
}
