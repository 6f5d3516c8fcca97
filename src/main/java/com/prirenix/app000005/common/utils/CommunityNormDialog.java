/*
 * A themed dialog whose layout supplies an agree view and a cancel view. The two optional
 * callbacks are read only inside the click handlers, so a caller may set them at any time before
 * the user taps.
 */
package com.prirenix.app000005.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prirenix.app000005.R;

/**
 * The community rules, shown before a user first writes. Agreeing stores "CommunityNorm", so
 * LoginChecker.haveShown() is true from then on, and runs the confirm callback; cancelling runs
 * the cancel callback. Either way the dialog closes.
 */
public class CommunityNormDialog extends Dialog {
    public interface CancelCallback {
        void onCancel();
    }

    public interface CommunityNormCallback {
        void onPassed();
    }

    /**
     * Both callbacks may stay null; the click handlers then only close the dialog.
     */
    private CancelCallback cancelCallback;
    private CommunityNormCallback confirmCallback;

    public CommunityNormDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setConfirmCallback(CommunityNormCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_community_norm);
        // Listeners are attached in onCreate because the views exist only after setContentView.
        // The handlers read the callback fields at click time, so callbacks set later are still
        // used.
        findViewById(R.id.tv_norm_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before dismissing and before the callback, so code run by
                // onPassed already reads it as true. apply() updates the in-memory value at once.
                PreferenceUtils.putBoolean("CommunityNorm", true);
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onPassed();
                }
            }
        });
        findViewById(R.id.tv_norm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stores nothing, so the "CommunityNorm" flag keeps whatever value it
                // had before.
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onCancel();
                }
            }
        });
    }
}
