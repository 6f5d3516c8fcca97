package com.prirenix.app000005.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, judged from how much of the root view's window the
 * keyboard covers after each layout.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface KeyboardVisibilityListener {
        void onKeyboardShown(int keyboardHeightInPx);

        void onKeyboardHidden();
    }

    private final View rootView;
    private KeyboardVisibilityListener listener;
    private boolean keyboardOpen;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public void setVisibilityListener(KeyboardVisibilityListener listener) {
        setKeyboardVisibilityListener(listener);
    }

    public void setListener(KeyboardVisibilityListener listener) {
        setKeyboardVisibilityListener(listener);
    }

    public void addSoftKeyboardStateListener(KeyboardVisibilityListener listener) {
        setKeyboardVisibilityListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int covered = rootView.getRootView().getHeight() - (r.bottom - r.top);
        // More than 100 dp hidden is taken as the keyboard; less is status or navigation bars.
        boolean open = covered > DensityUtils.dp2px(rootView.getContext(), 100);
        if (open != keyboardOpen) {
            keyboardOpen = open;
            if (listener != null) {
                if (open) {
                    listener.onKeyboardShown(covered);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
