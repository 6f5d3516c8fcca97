/*
 * Exercises the push-setting and feedback screens under Robolectric, against the test backend
 * started in setUp and with a saved user whose id, token and phone the screens read. The push test
 * waits for the book list to fill, then checks the parameters sent by the sign-in switch and by a
 * book's reminder button. The feedback test checks that commit is enabled only once there is text,
 * that the contact is prefilled and what is sent. tearDown stops the backend and replaces the
 * saved user with an empty UserInfo, so the next test starts with no user.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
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

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushSettingAndFeedbackTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.token = "sample-token-10001";
        user.phone = "13800000000";
        // The phone saved here is what the feedback screen prefills as its contact, and what it
        // sends as "contact".
        AccountManager.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        backend.stop();
        AccountManager.getInstance().saveUserInfo(new UserInfo());
    }

    /** Push settings list the books and the sign-in reminder; the switch and a book's button send their change. */
    @Test
    public void pushSettingsListBooksAndToggleReminders() {
        PushSettingActivity activity = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_push_book);
        // Counts book rows only, removing header and footer views that the ListView's adapter also
        // reports; the screen has loaded once two rows remain.
        Backend.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("new", backend.last("/remind/booklist").params.get("type"));
        Switch sign = (Switch) activity.findViewById(R.id.sw_push_set_signup);
        assertTrue(sign.isChecked());
        assertEquals("每天提醒我签到", ((TextView) activity.findViewById(R.id.tv_push_set_signup_subtitle)).getText().toString());

        // The switch starts checked, so one click turns the reminder off, which is why open_remind
        // is expected to be "0".
        sign.performClick();
        Backend.await(() -> backend.last("/remind/set_sign_remind") != null);
        assertEquals("0", backend.last("/remind/set_sign_remind").params.get("open_remind"));

        // getView at getHeaderViewsCount() builds a fresh row for the first book; because it is a
        // new view each time, the label must be read again through the adapter after the click, as
        // the await below does.
        Button first = (Button) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btn_attention);
        assertEquals("开启提醒", first.getText().toString());
        first.performClick();
        // The label changes only after the reply reaches the adapter, so the test polls rather
        // than reading the button at once.
        Backend.await(() -> "关闭提醒".equals(((Button) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.btn_attention)).getText().toString()));
        BackendStandIn.Request toggle = backend.last("/remind/paragraph_update");
        assertEquals("101", toggle.params.get("novel_id"));
        assertEquals("1", toggle.params.get("type"));
    }

    /** Feedback: the button waits for text; the text and the contact are sent and the screen closes. */
    @Test
    public void feedbackSendsItsText() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Button commit = (Button) activity.findViewById(R.id.btn_feedback_commit);
        // The commit button stays disabled while the content field is empty; setting text below
        // enables it without any click.
        assertFalse(commit.isEnabled());
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.et_feedback_phone)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("希望增加夜间模式");
        assertTrue(commit.isEnabled());
        commit.performClick();
        // Waits for the screen to finish before reading the recorded /user/recommend request.
        Backend.await(activity::isFinishing);
        BackendStandIn.Request sent = backend.last("/user/recommend");
        assertEquals("希望增加夜间模式", sent.params.get("content"));
        assertEquals("13800000000", sent.params.get("contact"));
    }
}
