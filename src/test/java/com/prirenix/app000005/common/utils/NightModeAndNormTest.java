/*
 * Covers two app-wide behaviours under Robolectric. Night mode is checked through the mask view
 * each BaseActivity keeps as the last child of its content frame. The community norms dialog is
 * checked as it gates focus on a comment reply box. The night-mode test opens several
 * PhotoViewPagerActivity screens, switches NightModeManager, and checks every mask colour and the
 * stored preference. The norms test saves a user through AccountManager, opens
 * CommentDetailActivity against a Backend, and walks through cancel and then agree.
 */
package com.prirenix.app000005.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.widget.photoviewpager.PhotoViewPagerActivity;
import com.prirenix.app000005.personalcenter.CommentDetailActivity;
import com.prirenix.app000005.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NightModeAndNormTest {

    /**
     * The main looper is idled for 100 ms after setup, so tasks posted during startup have run
     * before the screen is checked.
     */
    private static ActivityController<PhotoViewPagerActivity> open() {
        ActivityController<PhotoViewPagerActivity> c = Robolectric.buildActivity(PhotoViewPagerActivity.class).setup();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return c;
    }

    private static int maskColor(BaseActivity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The mask must be the last child of android.R.id.content, so it draws over everything
        // else. Its colour is read from its ColorDrawable background.
        assertSame(a.maskView, content.getChildAt(content.getChildCount() - 1));
        return ((ColorDrawable) a.maskView.getBackground()).getColor();
    }

    @Test
    public void nightModeDimsEveryOpenScreenAndPersists() {
        List<ActivityController<PhotoViewPagerActivity>> screens = new ArrayList<>();
        screens.add(open());
        screens.add(open());
        // 0x00000000 is fully transparent: night mode is off, so there is no dimming.
        assertEquals(0x00000000, maskColor(screens.get(0).get()));

        NightModeManager.setNightMode(true);
        for (ActivityController<PhotoViewPagerActivity> s : screens) {
            // 0x66000000 is black at alpha 0x66 (102 of 255, about 40%). Every screen already open
            // must change, not only new ones.
            assertEquals(0x66000000, maskColor(s.get()));
        }
        // stored for the next start, and a screen opened later starts dimmed
        assertTrue(PreferenceUtils.getBoolean("READER_NIGHT_MODE", false));
        // A screen opened after the switch must start dimmed.
        screens.add(open());
        assertEquals(0x66000000, maskColor(screens.get(2).get()));

        NightModeManager.setNightMode(false);
        for (ActivityController<PhotoViewPagerActivity> s : screens) {
            assertEquals(0x00000000, maskColor(s.get()));
            // Once its mask is checked, each screen is taken down through pause, stop and destroy.
            s.pause().stop().destroy();
        }
        // The default of true would pass through if the key were missing, so this proves false was
        // stored.
        assertFalse(PreferenceUtils.getBoolean("READER_NIGHT_MODE", true));
    }

    @Test
    public void communityNormShowsUntilAgreedAndRunsItsCallbacks() {
        Backend backend = Backend.start();
        UserInfo user = new UserInfo();
        user.userId = "3001";
        user.token = "t";
        // A user with an id and token is saved before the screen opens.
        AccountManager.getInstance().saveUserInfo(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("commentId", "1");
        ActivityController<CommentDetailActivity> screen = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        EditText input = screen.get().findViewById(R.id.ed_dis_detail);

        // focusing the reply box asks for the norms first; cancelling drops the focus
        input.requestFocus();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommunityNormDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_norm_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling must also drop the input's focus and leave haveShown false.
        assertFalse(input.hasFocus());
        assertFalse(LoginChecker.haveShown());

        // agreeing is stored, so the next focus opens no dialog
        input.requestFocus();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_norm_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(LoginChecker.haveShown());
        input.clearFocus();
        input.requestFocus();
        // No new dialog appears: the latest is still the one agreed to, so focus now passes
        // without the norms.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The screen, account and backend are torn down here, as this class has no @After.
        screen.pause().stop().destroy();
        AccountManager.getInstance().logout();
        backend.stop();
    }
}
