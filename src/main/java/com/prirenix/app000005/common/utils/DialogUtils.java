package com.prirenix.app000005.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** The app's dialogs, all built on StandardDialog. */
public class DialogUtils {
    /** Shows an empty StandardDialog; the caller fills it. */
    public static StandardDialog showStandardDialog(Activity activity) {
        StandardDialog dialog = new StandardDialog(activity);
        dialog.show();
        return dialog;
    }

    /** A StandardDialog ready to fill and show later. */
    public static StandardDialog createStandardDialog(Context context) {
        StandardDialog dialog = new StandardDialog(context);
        dialog.create();
        return dialog;
    }

    /** A title and a message with one button that closes the dialog. */
    public static StandardDialog showTipDialog(Activity activity, String title, String message) {
        StandardDialog dialog = showStandardDialog(activity);
        dialog.setCaption(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(activity.getString(android.R.string.ok), null);
        return dialog;
    }

    public static StandardDialog showDialog(Activity activity, String title, String message) {
        return showTipDialog(activity, title, message);
    }

    /** A title and a message with cancel and confirm; confirm calls the listener with BUTTON_POSITIVE. */
    public static StandardDialog showConfirmDialog(Activity activity, String title, String message,
                                                   final DialogInterface.OnClickListener listener) {
        final StandardDialog dialog = showStandardDialog(activity);
        dialog.setCaption(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(activity.getString(android.R.string.cancel), null);
        dialog.setPositiveButton(activity.getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        return dialog;
    }
}
