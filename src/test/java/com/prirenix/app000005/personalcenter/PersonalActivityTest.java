/*
 * Tests the user profile page and the profile settings form against the Backend. setUp saves a
 * logged-in user, and tearDown replaces it with an empty one. The page test checks which id is
 * requested and which controls show on one's own page versus another user's, then follows and
 * unfollows. The settings test checks nickname rules, a city taken from the picker's result, and
 * the fields sent on save.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.common.widget.citypicker.CityPickerDialogActivity;
import com.prirenix.app000005.common.widget.citypicker.WheelView;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.token = "sample-token-10001";
        user.name = "读者10001";
        user.avatar = "";
        AccountManager.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        backend.stop();
        AccountManager.getInstance().saveUserInfo(new UserInfo());
    }

    /**
     * An empty id opens one's own page, and the page request then carries the logged-in user's id
     * instead.
     */
    private PersonalActivity open(String personalId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("personal_id", personalId);
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
    }

    /** One's own page loads by one's own id and offers settings; another user's page can be followed and unfollowed. */
    @Test
    public void ownAndOtherPagesAndFollow() {
        PersonalActivity own = open("");
        Backend.await(() -> own.getContent().size() == 4);
        assertEquals("10001", backend.last("/usercenter/personal_page").params.get("personal_id"));
        assertEquals(View.VISIBLE, own.findViewById(R.id.im_setting).getVisibility());
        assertEquals("样例作者", ((TextView) own.findViewById(R.id.personal_name)).getText().toString());

        PersonalActivity other = open("20002");
        TextView follow = (TextView) other.findViewById(R.id.personal_is_follow);
        // last() returns the newest request to the endpoint, so the test waits until it carries
        // the other user's id before checking the follow button.
        Backend.await(() -> "20002".equals(backend.last("/usercenter/personal_page").params.get("personal_id"))
                && follow.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.im_setting).getVisibility());
        assertEquals("+关注", follow.getText().toString());
        // Each tap toggles the follow state, sending follow_author or unfollow_author with this
        // page's user id as idol_userid.
        follow.performClick();
        Backend.await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("20002", backend.last("/usercenter/follow_author").params.get("idol_userid"));
        // OnNoRepeatClickListener drops a second tap within half a second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        follow.performClick();
        Backend.await(() -> "+关注".equals(follow.getText().toString()));
        assertEquals("20002", backend.last("/usercenter/unfollow_author").params.get("idol_userid"));
    }

    /** The profile form refuses a nickname that breaks the rules, takes a city from the picker and saves, staying logged in. */
    @Test
    public void editProfileAndPickACity() {
        PersonalSettingActivity setting = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        EditText name = (EditText) setting.findViewById(R.id.et_user_name);
        View save = setting.findViewById(R.id.common_title_bar_right_text_view);
        // One character breaks the 2-16 length rule, and the toast states the rule.
        name.setText("a");
        save.performClick();
        assertEquals("昵称为2-16个字符", ShadowToast.getTextOfLatestToast());
        // This name is refused as well, and no save request is sent for either attempt.
        name.setText("坏 名字!");
        save.performClick();
        assertNull(backend.last("/usercenter/save_user_info"));

        setting.findViewById(R.id.tv_city).performClick();
        // The city row starts the picker for a result. The picker is built from that intent, and
        // its result is handed back by hand because Robolectric does not deliver it.
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        CityPickerDialogActivity picker = Robolectric.buildActivity(CityPickerDialogActivity.class, pick).setup().get();
        ((WheelView) picker.findViewById(R.id.wv_province)).setCurrentItem(4);
        ((WheelView) picker.findViewById(R.id.wv_city)).setCurrentItem(1);
        // Province index 4 with city index 1 produces the text checked below.
        picker.findViewById(R.id.tv_city_confirm).performClick();
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("广东 深圳", ((TextView) setting.findViewById(R.id.tv_city)).getText().toString());

        name.setText("新昵称");
        save.performClick();
        Backend.await(() -> backend.last("/usercenter/save_user_info") != null);
        BackendStandIn.Request saved = backend.last("/usercenter/save_user_info");
        assertEquals("新昵称", saved.params.get("nick_name"));
        // Only the city part of the shown text is sent as the city field.
        assertEquals("深圳", saved.params.get("city"));
        Backend.await(setting::isFinishing);
        assertTrue("saving keeps the user logged in", AccountManager.getInstance().isLoggedIn());
    }
}
