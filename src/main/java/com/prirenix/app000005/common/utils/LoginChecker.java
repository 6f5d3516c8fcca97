/*
 * Reads a stored flag that records whether the community rules were shown, and opens a full-screen
 * CommunityNormDialog wired to the caller's cancel and confirm callbacks.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.view.WindowManager;

import com.prirenix.app000005.R;

import kotlin.jvm.JvmStatic;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginChecker {
    /**
     * Static helpers only; there are no instances.
     */
    private LoginChecker() {

    }

    @JvmStatic
    public static final boolean haveShown() {
        // Defaults to false when the key has never been stored; this class only reads the key and
        // never writes it.
        return PreferenceUtils.getBoolean("CommunityNorm", false);
    }

    @JvmStatic
    @NotNull
    public static final CommunityNormDialog showDialog(@NotNull Context context, @Nullable CommunityNormDialog.CancelCallback onCancelListener,
                                                      @Nullable CommunityNormDialog.CommunityNormCallback onConfirmListener) {
        CommunityNormDialog loginDialog = new CommunityNormDialog(context, R.style.Dialog_FS);
        loginDialog.setCancelCallback(onCancelListener);
        loginDialog.setConfirmCallback(onConfirmListener);
        loginDialog.show();

        // The width and height are set after show(), because the dialog's window attributes are
        // changed here to cover the full screen size.
        WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();
        params.width = DensityUtils.getScreenWidth(context);
        params.height = DensityUtils.getScreenHeight(context);
        loginDialog.getWindow().setAttributes(params);

        return loginDialog;
    }


}
