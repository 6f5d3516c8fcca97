package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        AccountManager.getInstance().logout();
    }

    @Test
    public void repliesAreListedAndAReplyIsPosted() {
        UserInfo user = new UserInfo();
        user.userId = "3001";
        user.token = "t";
        AccountManager.getInstance().saveUserInfo(user);
        PreferenceUtils.putBoolean("CommunityNorm", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("commentId", "1");
        CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_comment);
        Backend.await(() -> Texts.rows(list).contains("同感"));
        String shown = Texts.rows(list);
        assertTrue(shown, shown.contains("开篇就很吸引人，世界观宏大。") && shown.contains("回复林远："));

        // positions: the list's own header, the comment, then the replies; the second reply is a reader's
        View reply = list.getAdapter().getView(3, null, list);
        list.performItemClick(reply, 3, 0);
        EditText input = activity.findViewById(R.id.ed_dis_detail);
        assertEquals("回复夜读客", input.getHint().toString());
        input.setText("说得对");
        activity.findViewById(R.id.bt_dis_detail_pub).performClick();
        backend.reply("/comment/reply_comment_list", "{\"code\":0,\"data\":{\"reply_list\":[{\"id\":\"13\",\"content\":\"说得对\"}]}}");
        Backend.await(() -> backend.last("/Comment/add") != null);
        assertEquals("1", backend.last("/Comment/add").params.get("parent_cid"));
        assertEquals("12", backend.last("/Comment/add").params.get("parent_reply_cid"));
        assertEquals("说得对", backend.last("/Comment/add").params.get("content"));
        // the replies are fetched again and show the new one
        Backend.await(() -> Texts.rows(list).contains("说得对"));
    }
}
