/*
 * Robolectric tests drive the feed screens against the backend that setUp starts, and check both
 * what the screens show and the parameters their requests send. setUp saves user 10001 before any
 * activity is built, so each screen runs as that account. tearDown stops the backend and saves an
 * empty UserInfo, so the next test does not inherit user 10001. Each step first waits with
 * Backend.await, which idles the main looper until its condition holds. It then asserts on views,
 * or on backend.last, the newest request to a path.
 */
package com.prirenix.app000005.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        UserInfo user = new UserInfo();
        user.userId = "10001";
        user.token = "sample-token-10001";
        AccountManager.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        backend.stop();
        AccountManager.getInstance().saveUserInfo(new UserInfo());
    }

    /** "My interactions" of one type list the server's posts and page on from its specile_time. */
    @Test
    public void myInteractionsListByType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHandleActivity.class).putExtra("type", "2");
        MyHandleActivity activity = Robolectric.buildActivity(MyHandleActivity.class, intent).setup().get();
        // The first reply brings one item, and the request that fetched it sent the type extra "2"
        // and specile_time "0".
        Backend.await(() -> activity.getItems().size() == 1);
        assertEquals("2", backend.last("/v2/user/tangyuan_link").params.get("type"));
        assertEquals("0", backend.last("/v2/user/tangyuan_link").params.get("specile_time"));
        assertEquals("我的互动", ((TextView) activity.findViewById(R.id.common_title_bar_title_text_view)).getText().toString());

        // A second page is requested with the specile_time value the first reply supplied, and its
        // one item brings the list to two.
        activity.onLoadMore();
        Backend.await(() -> activity.getItems().size() == 2);
        assertEquals("1699990000", backend.last("/v2/user/tangyuan_link").params.get("specile_time"));
    }

    /** A feed post's detail shows its images, likes and comments; a like and a reply reach the server. */
    @Test
    public void postDetailShowsLikesAndTakesAReply() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendDetailActivity.class).putExtra("recommend_id", "7001");
        RecommendDetailActivity activity = Robolectric.buildActivity(RecommendDetailActivity.class, intent).setup().get();
        ViewGroup pics = (ViewGroup) activity.findViewById(R.id.pics_multi);
        TextView zan = (TextView) activity.findViewById(R.id.tv_zan);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // All three must hold at once: two images, a like count of 3 and two comment rows. The
        // adapter count includes the list's header and footer views, so they are subtracted; with
        // one of each, a count of 4 means two comments.
        Backend.await(() -> pics.getChildCount() == 2 && "3".equals(zan.getText().toString())
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("7001", backend.last("/feed/home/detail").params.get("tweet_id"));

        // A tap on the like view raises the count from 3 to 4 and sends /feed/zan with type 1.
        zan.performClick();
        Backend.await(() -> "4".equals(zan.getText().toString()));
        assertEquals("1", backend.last("/feed/zan").params.get("type"));

        ((EditText) activity.findViewById(R.id.ed_dis_detail)).setText("好书");
        activity.findViewById(R.id.bt_dis_detail_pub).performClick();
        Backend.await(() -> backend.last("/feed/comment/add") != null);
        BackendStandIn.Request reply = backend.last("/feed/comment/add");
        assertEquals("7001", reply.params.get("feed_id"));
        // novel_id 101 is not in the intent, so the screen takes it from the detail reply.
        assertEquals("101", reply.params.get("novel_id"));
        assertEquals("好书", reply.params.get("content"));
        // After the comment is sent the input box is cleared, and the comment list is requested.
        Backend.await(() -> ((EditText) activity.findViewById(R.id.ed_dis_detail)).getText().length() == 0);
        assertNotNull(backend.last("/feed/comment/lists"));
    }
}
