package com.prirenix.app000005.novelcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ParagraphTalkListActivityTest {
    private Backend backend;
    private ParagraphTalkListActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        backend = Backend.start();
        UserInfo user = new UserInfo();
        user.userId = "3001";
        user.token = "t";
        AccountManager.getInstance().saveUserInfo(user);
        PreferenceUtils.putBoolean("CommunityNorm", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParagraphTalkListActivity.class)
                .putExtra("novel_id", "101").putExtra("order_num", "3").putExtra("charpter_name", "第三章 风起");
        activity = Robolectric.buildActivity(ParagraphTalkListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.listview);
        Backend.await(() -> Texts.rows(list).contains("这一章写得真好"));
    }

    @After
    public void tearDown() {
        backend.stop();
        AccountManager.getInstance().logout();
    }

    private void publish(String text) {
        ((EditText) activity.findViewById(R.id.ed_dis_detail)).setText(text);
        activity.findViewById(R.id.bt_dis_detail_pub).performClick();
        Backend.await(() -> backend.last("/Comment/add") != null && text.equals(backend.last("/Comment/add").params.get("content")));
    }

    @Test
    public void aTalkIsPostedAndAnotherAnswered() {
        assertEquals("本章讨论区（3）", ((TextView) activity.findViewById(R.id.tv_talk_num)).getText().toString());
        assertEquals("3", backend.last("/Comment/paragraph_talk_list").params.get("order_num"));

        publish("期待下一章");
        assertNull(backend.last("/Comment/add").params.get("reply_comment_id"));
        Backend.await(() -> Texts.of(list.getAdapter().getView(1, null, list)).contains("期待下一章"));
        assertEquals("本章讨论区（4）", ((TextView) activity.findViewById(R.id.tv_talk_num)).getText().toString());

        // the reader's talk is now the second row, below the list's own header and the new talk
        View talk = list.getAdapter().getView(2, null, list);
        list.performItemClick(talk, 2, 0);
        // past the publish button's half-second guard against double taps
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        publish("同意");
        Backend.await(() -> Texts.of(list.getAdapter().getView(1, null, list)).contains("同意"));
        assertEquals("21", backend.last("/Comment/add").params.get("reply_comment_id"));
        assertEquals("2001", backend.last("/Comment/add").params.get("reply_userid"));
    }

    @Test
    public void theLevelShowsOnlyAboveZero() {
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_lv_level).getVisibility());
        // the author's row shows the author mark, and a reader at level 0 shows no level
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_author).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.tv_lv_level).getVisibility());
    }
}
