/*
 * Uses the decor view's window token, so no focused view has to be found; hide and hideSoftInput
 * both forward to hideKeyboard.
 */
package com.prirenix.app000005.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard of a screen, whichever view holds focus. */
public class KeyboardUtil {
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no condition on how the keyboard was opened.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }
}
