/*
 * Checks the system-message screen, whose two fragments list interaction and system messages from
 * the test backend. One test logs in, waits for both lists, pages the interaction list on and
 * checks that a tapped row is marked read and redrawn grey. The other stays logged out and checks
 * that the interaction tab shows its login view and never requests its list. tearDown saves an
 * empty UserInfo so a login made by one test does not carry into the next.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        AccountManager.getInstance().saveUserInfo(new UserInfo());
    }

    /**
     * Saves a user before the activity is built; tests that skip it run with the empty user left
     * by tearDown.
     */
    static void login() {
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.token = "sample-token-10001";
        user.name = "读者10001";
        AccountManager.getInstance().saveUserInfo(user);
    }

    /**
     * Returns the first fragment of the given class among those the activity's fragment manager
     * holds, failing the test when none is attached.
     */
    private static <T extends Fragment> T fragment(SystemMesageActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Both tabs list their messages; load-more pages on from the last id; a tapped message turns read (grey). */
    @Test
    public void messagesListPageAndMarkRead() {
        login();
        SystemMesageActivity activity = Robolectric.buildActivity(SystemMesageActivity.class).setup().get();
        final SystemMessageActFragment act = fragment(activity, SystemMessageActFragment.class);
        final SystemMessageMessageFragment sys = fragment(activity, SystemMessageMessageFragment.class);
        // Both fragments load on their own, so the wait covers both lists before any assertion.
        Backend.await(() -> act.getAdapterList().size() == 2 && sys.getAdapterList().size() == 2);
        // The first page is requested with last_id "0".
        assertEquals("0", backend.last("/message/interaction_list").params.get("last_id"));

        act.onLoadMore();
        Backend.await(() -> act.getAdapterList().size() == 4);
        assertEquals("next", backend.last("/message/interaction_list").params.get("type"));
        // Load-more sends type "next" with last_id "502", taken from the loaded rows, and the list
        // grows to four.
        assertEquals("502", backend.last("/message/interaction_list").params.get("last_id"));

        ListView list = (ListView) act.getView().findViewById(R.id.listview_system);
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        TextView title = (TextView) row.findViewById(R.id.tv_title);
        // Before the tap the title uses c_333333; after it, rebinding the same row turns the title
        // c_999999.
        assertEquals(activity.getResources().getColor(R.color.c_333333), title.getCurrentTextColor());
        row.performClick();
        // The click stores the read mark that SystemMessageHelper.checkReaded reads back for this
        // key.
        assertTrue(SystemMessageHelper.checkReaded("10001_501"));
        // Passing row as convertView makes the adapter rebind that same view, so title, found
        // earlier, shows the new colour without looking it up again.
        row = list.getAdapter().getView(first, row, list);
        assertEquals(activity.getResources().getColor(R.color.c_999999), title.getCurrentTextColor());
    }

    /** Logged out, the interaction tab asks to log in and sends no request. */
    @Test
    public void interactionsNeedLogin() {
        SystemMesageActivity activity = Robolectric.buildActivity(SystemMesageActivity.class).setup().get();
        SystemMessageActFragment act = fragment(activity, SystemMessageActFragment.class);
        // Waits for the system tab's request so the screen has finished starting up before the
        // interaction tab is checked.
        Backend.await(() -> backend.last("/message/system_list") != null);
        View unlogin = act.getView().findViewById(R.id.view_unlogin);
        assertEquals(View.VISIBLE, unlogin.getVisibility());
        assertEquals("请登录后查看互动消息", ((TextView) unlogin.findViewById(R.id.text)).getText().toString());
        // No interaction_list request was made at all, and the adapter stays empty.
        assertNull(backend.last("/message/interaction_list"));
        assertFalse(act.getAdapterList().size() > 0);
    }
}
