/*
 * Base screen that the app's other screens extend. onCreate registers the screen with
 * ActivityStack, prepares sharing, widens the swipe-back area, ends any reading aloud when a
 * non-reader screen opens, and lays a colour mask over the content. The isCreated flag marks the
 * span from onCreate to onDestroy, and the loading-dialog methods do nothing outside it. Resume,
 * pause and activity results are passed on to the analytics and share libraries.
 */
package com.prirenix.app000005.common.uibase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.ActivityStack;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.utils.DensityUtils;
import com.prirenix.app000005.common.utils.NightModeManager;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.common.utils.loadingdialog.view.LoadingDialog;
import com.prirenix.app000005.reader.ReaderActivity;
import com.prirenix.app000005.tts.SpeechController;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import me.imid.swipebacklayout.lib.app.SwipeBackFragmentActivity;

public class BaseActivity extends SwipeBackFragmentActivity {
    public static final String EXTRA_NOVEL_ID = "novel_id";
    /**
     * Set true at the start of onCreate and false in onDestroy before super.onDestroy; both
     * loading-dialog methods check it.
     */
    private boolean isCreated = false;
    /**
     * Holds at most one dialog; each showLoadingDialog replaces it, and dismissal does not clear
     * the field.
     */
    private LoadingDialog loadingDialog;
    /**
     * Public; a new view is made in every onCreate, and it reaches the screen only after the
     * delayed post in addMaskView runs.
     */
    public TextView maskView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        ActivityStack.pushActivity(this);

        ShareHelper.getInstance().init();

        // An edge size equal to the screen width lets the back swipe start anywhere across the
        // screen, not only near the left edge.
        getSwipeBackLayout().setEdgeSize(DensityUtils.getScreenWidth(this));
        getSwipeBackLayout().setSensitivity(this, 0.5f);
        getSwipeBackLayout().setSlope(0.4f);

        // shouldUseTts returns false here, so this runs only in subclasses that override it to
        // return true.
        if (this.shouldUseTts()) {
            ActivityStack.finishDuplicates(this);
        }
        // Opening any screen other than the reader ends a reading aloud and tells the user; in
        // auto-playback (nothing read aloud) there is nothing to end.
        if (!(ActivityStack.currentActivity() instanceof ReaderActivity) && !SpeechController.getInstance().isAutoPlayback()){
            SpeechController.getInstance().finishChapter();
            ToastUtils.showToast("已退出语音朗读");
        }

        addMaskView();

    }

    // Full-screen overlay over the content, dimmed in night mode
    void addMaskView() {
        // android.R.id.content is the frame that holds the views given to setContentView, so a
        // child added to it last is drawn above them.
        final FrameLayout contentParent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        maskView = new TextView(this);
        // The colour is picked once, from the night-mode state at creation; a later mode switch
        // does not recolour an existing mask.
        if (NightModeManager.isNightMode())
            maskView.setBackgroundColor(getResources().getColor(R.color.t_66000000));
        else
            maskView.setBackgroundColor(getResources().getColor(R.color.t_00000000));
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posting with a 10 ms delay adds the mask after the rest of onCreate has run, including a
        // subclass's setContentView after super.onCreate, so the mask ends up as the topmost
        // child.
        contentParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentParent.addView(maskView);
            }
        }, 10);
    }

    protected boolean shouldUseTts() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would keep returning the intent that first started the screen,
        // not the one just delivered.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Must come before isCreated is cleared, because dismissLoadingDialog does nothing once
        // the flag is false.
        dismissLoadingDialog();
        isCreated = false;
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can time each visible
        // span of the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showLoadingDialog() {
        if (isCreated) {
            // Dismissing first keeps a second call from stacking two dialogs. Not cancelable means
            // the back key cannot close it, so every caller must dismiss it.
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Calling this twice dismisses the same dialog again; calling it before any show does
        // nothing.
        if (isCreated && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showLoading, hideLoading and dismissLoading are aliases of the two loading-dialog methods.
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /** Turns the swipe-back gesture on or off for this screen. */
    public void setSwipeBackEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }

    /**
     * setSwipeEnabled and setBaseStyleEnabled both only toggle the swipe-back gesture.
     */
    public void setSwipeEnabled(boolean enabled) {
        setSwipeBackEnabled(enabled);
    }

    public void setBaseStyleEnabled(boolean enabled) {
        setSwipeBackEnabled(enabled);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token identifies this window; flag 0 hides the keyboard whether it was
        // opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results to the share API so that share and login flows returning from other apps
        // reach their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
