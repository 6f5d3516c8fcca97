/*
 * Exercises the mine tab of HomeActivity: the logged-out and logged-in headers, the figures filled
 * from the Backend after login, and the night-mode switch. It also checks the rows that open other
 * screens and a works reply that arrives after the activity is destroyed. setUp and tearDown both
 * save an empty UserInfo, so each test starts and ends logged out. Each test builds HomeActivity,
 * taps the mine tab, waits for the tab's views and destroys the controller at the end.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.common.utils.NightModeManager;
import com.prirenix.app000005.personalcenter.bean.UserLoginBean;
import com.prirenix.app000005.recommend.MyHandleActivity;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        AccountManager.getInstance().saveUserInfo(new UserInfo());
    }

    @After
    public void tearDown() {
        backend.stop();
        AccountManager.getInstance().saveUserInfo(new UserInfo());
    }

    /**
     * Casts the view to TextView and returns its text as a String.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The mine tab: the logged-out header, then after login the user's name, counts, balance and works; night mode toggles. */
    @Test
    public void mineTabShowsTheUserAfterLogin() {
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_tab_mine).performClick();
        // The tab's views appear only after the tap, so the test waits until the header can be
        // found.
        Backend.await(() -> home.findViewById(R.id.rl_mine_login) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_mine_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_mine_loged).getVisibility());

        UserLoginBean.UserData data = new UserLoginBean.UserData();
        data.userId = "10001";
        data.token = "sample-token-10001";
        data.nickname = "读者10001";
        // The login is done by calling login with the user data and then onLoginSuccess. The
        // balance of 120 arrives from the backend afterwards, so the test waits for it before
        // checking the other figures.
        AccountManager.getInstance().login(home, data);
        AccountManager.getInstance().onLoginSuccess();
        Backend.await(() -> "120".equals(text(home, R.id.tv_mine_account_banlance)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_mine_loged).getVisibility());
        assertEquals("读者10001", text(home, R.id.tv_mine_name));
        assertEquals("3", text(home, R.id.folowee_num_text_view));
        assertEquals("5", text(home, R.id.follower_num_text_view));
        // the header holds its follow line, and the balance and bond figures have their captions
        View header = home.findViewById(R.id.rl_mine_header);
        // Heights are zero until layout has run, so a non-zero height shows the header has been
        // measured.
        Backend.await(() -> header.getHeight() > 0);
        assertTrue(((View) home.findViewById(R.id.follower_num_text_view).getParent()).getBottom() <= header.getHeight() - header.getPaddingBottom());
        // Texts.of joins the texts inside a view with "|": the figure, then its caption, each
        // followed by the separator.
        assertEquals("120|书豆|", Texts.of(home.findViewById(R.id.rl_dou)));
        assertTrue(Texts.of(home.findViewById(R.id.rl_quan)).endsWith("|书券|"));
        Backend.await(() -> text(home, R.id.tv_mine_header_my_create).contains("2"));

        Switch night = (Switch) home.findViewById(R.id.switch_night_mode);
        // The first click turns night mode on and the second turns it back off, leaving it off for
        // later tests.
        night.performClick();
        assertTrue(NightModeManager.isNightMode());
        night.performClick();
        controller.destroy();
    }

    /** The tab's entries open their screens: messages, feedback, settings, my interactions by type. */
    @Test
    public void entriesOpenTheirScreens() {
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_tab_mine).performClick();
        Backend.await(() -> home.findViewById(R.id.rl_mine_header_system) != null);
        // Rows and screens are paired by index, and each click must start the activity at the same
        // index.
        int[] rows = {R.id.rl_mine_header_system, R.id.rl_mine_header_feedback, R.id.rl_mine_header_setting, R.id.ll_head_2};
        Class<?>[] screens = {SystemMesageActivity.class, FeedbackActivity.class, SettingActivity.class, MyHandleActivity.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // Only the last intent's extras are checked: the interactions entry passes type "2".
        assertEquals("2", started.getStringExtra("type"));
        controller.destroy();
    }

    /** Leaving while the works list is on its way: its late reply changes nothing and does not crash. */
    @Test
    public void leavingBeforeTheWorksArriveDropsTheirReply() {
        // A stored logged-in user makes the tab request the works list when it opens.
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.token = "sample-token-10001";
        AccountManager.getInstance().saveUserInfo(user);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_tab_mine).performClick();
        Backend.await(() -> text(home, R.id.tv_mine_header_my_create).contains("2"));
        // The number of works requests so far, used to detect the extra request sent during the
        // lifecycle changes below.
        long asked = backend.count("/opus/my_portfolio");

        // The resume makes the tab ask for the works again, and the activity is destroyed before
        // that reply is handled.
        controller.pause().resume().pause().stop().destroy();
        Backend.await(() -> backend.count("/opus/my_portfolio") > asked);
        // Leaves time for the late reply to arrive and be handled; the test passes as long as
        // nothing throws.
        Backend.settle(300);
    }
}
