/*
 * Covers the account flows: phone-and-password login, SMS-code login, password reset, phone
 * binding and logout. Each test builds a screen with Robolectric, types into its fields, clicks,
 * and drains the main looper. It then waits on the Backend for the expected request and checks its
 * parameters, the toast, the account held by AccountManager and the events received. Events is
 * registered on the default EventBus before each test and unregistered after, and JUnit creates a
 * new instance per test, so each test starts with an empty list.
 */
package com.prirenix.app000005.personalcenter;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.LoginEvent;
import com.prirenix.app000005.account.bean.LogoutEvent;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * greenrobot EventBus finds handlers by the onEventMainThread name and calls them on the main
     * thread. Both event types land in one list, in the order they arrive.
     */
    public static class Events {
        public final List<Object> received = new ArrayList<>();

        public void onEventMainThread(LoginEvent e) {
            received.add(e);
        }

        public void onEventMainThread(LogoutEvent e) {
            received.add(e);
        }
    }

    private Backend backend;
    private final Events events = new Events();

    @Before
    public void setUp() {
        backend = Backend.start();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        backend.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper runs whatever the click posted, such as toasts and started
     * activities, before the test checks for them.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void phonePasswordLogin() {
        // The hub's phone entry should start the password screen. That screen is then built on its
        // own, because Robolectric only records started activities and does not launch them.
        LoginActivity hub = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(hub, R.id.tv_third_login_to_phone);
        assertEquals(LoginPhonePwdActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        LoginPhonePwdActivity screen = Robolectric.buildActivity(LoginPhonePwdActivity.class).setup().get();
        // A five-digit number fails the local phone check: a toast appears and no request reaches
        // the backend.
        type(screen, R.id.et_mine_login_phone, "12345");
        type(screen, R.id.et_mine_login_pwd, "secret123");
        click(screen, R.id.btn_mine_login_phone);
        assertEquals(screen.getString(R.string.msg_invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().isEmpty());

        type(screen, R.id.et_mine_login_phone, "13812345678");
        // Moving the looper on by 600 ms separates the second click from the first, so a guard
        // against rapid repeat taps would not drop it.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        click(screen, R.id.btn_mine_login_phone);
        // Backend.await polls until the condition holds; the screen finishing marks a successful
        // login.
        Backend.await(screen::isFinishing);

        BackendStandIn.Request sent = backend.last("/v2/user/phone_login");
        assertEquals("13812345678", sent.params.get("phone"));
        // The password is not sent as typed; the backend expects this fixed encoded form of the
        // typed password.
        assertEquals("5dba6284fe6f4b615694a6ec08e46428", sent.params.get("password"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("10001", AccountManager.getInstance().getUserId());
        assertEquals("读者10001", AccountManager.getInstance().getUserInfo().name);
        assertTrue(events.received.get(0) instanceof LoginEvent);
        // The hub also finishes with RESULT_OK, even though the login itself was done on the
        // separate phone screen.
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
    }

    @Test
    public void serverErrorOnLoginShowsItsMessageAndKeepsTheScreen() {
        // A non-zero code with a message: the screen shows the message as a toast, stays open and
        // leaves its button clickable.
        backend.reply("/v2/user/phone_login", "{\"code\":20001,\"msg\":\"密码错误\"}");
        LoginPhonePwdActivity screen = Robolectric.buildActivity(LoginPhonePwdActivity.class).setup().get();
        type(screen, R.id.et_mine_login_phone, "13812345678");
        type(screen, R.id.et_mine_login_pwd, "secret123");
        click(screen, R.id.btn_mine_login_phone);
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.btn_mine_login_phone).isClickable());
    }

    @Test
    public void smsCodeLogin() {
        LoginQuickActivity screen = Robolectric.buildActivity(LoginQuickActivity.class).setup().get();
        type(screen, R.id.et_mine_login_phone, "13812345678");
        click(screen, R.id.tv_mine_login_get_verigy);
        Backend.await(() -> backend.last("/Sms/send_sms") != null);
        // The SMS type parameter depends on the flow: 2 for quick login here, 3 for password reset
        // and 1 for phone binding below.
        assertEquals("2", backend.last("/Sms/send_sms").params.get("type"));
        // After a successful send, the button switches to a 60-second countdown.
        assertEquals("60S后重试", ((TextView) screen.findViewById(R.id.tv_mine_login_get_verigy)).getText().toString());

        type(screen, R.id.et_mine_login_vcode, "1234");
        click(screen, R.id.btn_mine_login_phone);
        Backend.await(screen::isFinishing);
        BackendStandIn.Request sent = backend.last("/v2/user/do_quick_login");
        assertEquals("13812345678", sent.params.get("phone"));
        assertEquals("1234", sent.params.get("code"));
        assertEquals("10001", AccountManager.getInstance().getUserId());
    }

    @Test
    public void smsErrorCodeShowsTheServerMessageAsARedBanner() {
        // A failed send shows the server message in a custom toast layout. The test therefore
        // waits for a toast that has a view, then reads the TextViewInfo field inside it.
        backend.reply("/Sms/send_sms", "{\"code\":30001,\"msg\":\"发送太频繁\"}");
        LoginQuickActivity screen = Robolectric.buildActivity(LoginQuickActivity.class).setup().get();
        type(screen, R.id.et_mine_login_phone, "13812345678");
        click(screen, R.id.tv_mine_login_get_verigy);
        Backend.await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        TextView banner = ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo);
        assertEquals("发送太频繁", banner.getText().toString());
    }

    @Test
    public void resetPassword() {
        MineForgetActivity screen = Robolectric.buildActivity(MineForgetActivity.class).setup().get();
        type(screen, R.id.et_regist_phone, "13812345678");
        click(screen, R.id.tv_timer);
        Backend.await(() -> backend.last("/Sms/send_sms") != null);
        assertEquals("3", backend.last("/Sms/send_sms").params.get("type"));

        type(screen, R.id.et_regist_code, "1234");
        type(screen, R.id.et_regist_pwd, "secret123");
        click(screen, R.id.btn_regist);
        Backend.await(screen::isFinishing);
        BackendStandIn.Request sent = backend.last("/v2/user/do_password_reminder");
        assertEquals("1234", sent.params.get("code"));
        assertEquals("5dba6284fe6f4b615694a6ec08e46428", sent.params.get("password"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Resetting the password does not log the user in.
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void bindPhone() {
        // Binding needs a stored user with an id and a token; here it is saved directly rather
        // than through a login.
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.token = "t";
        AccountManager.getInstance().saveUserInfo(user);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // tv_hint is filled asynchronously after the screen opens, so the test waits for it before
        // typing.
        Backend.await(() -> ((TextView) screen.findViewById(R.id.tv_hint)).length() > 0);

        type(screen, R.id.et_mine_bind_phone, "13812345678");
        click(screen, R.id.tv_mine_bind_get_verigy);
        Backend.await(() -> backend.last("/Sms/send_sms") != null);
        assertEquals("1", backend.last("/Sms/send_sms").params.get("type"));

        type(screen, R.id.et_mine_bind_vcode, "1234");
        type(screen, R.id.et_mine_bind_pwd, "secret123");
        click(screen, R.id.btn_mine_bind_phone);
        Backend.await(screen::isFinishing);
        BackendStandIn.Request sent = backend.last("/v2/user/bind_phone");
        assertEquals("the password goes in the body, not the address", "POST", sent.method);
        assertEquals("10001", sent.params.get("userid"));
        assertEquals("13812345678", sent.params.get("phone"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // bindPhoneStatus changes to 1 only some time after the bind reply, while the stored user
        // id stays the same.
        Backend.await(() -> AccountManager.getInstance().getUserInfo().bindPhoneStatus == 1);
        assertEquals("10001", AccountManager.getInstance().getUserId());
    }

    @Test
    public void logoutClearsTheUserAndPostsLogoutEvent() {
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.token = "t";
        AccountManager.getInstance().saveUserInfo(user);
        assertTrue(AccountManager.getInstance().isLoggedIn());

        // logout leaves an empty id and a user whose name is null, not a null user, and it posts
        // LogoutEvent.
        AccountManager.getInstance().logout();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals("", AccountManager.getInstance().getUserId());
        assertNull(AccountManager.getInstance().getUserInfo().name);
        assertTrue(events.received.get(0) instanceof LogoutEvent);
    }
}
