/*
 * Opens the novel detail screen through its push link and checks the rows it builds and the
 * no-book page. It also checks adding to the shelf with and without a login, the reward screen's
 * extras, following the author and changing the recommendations. open() routes the link, opens the
 * started intent with Screens and waits until there is more than one row or the no-book page
 * shows, so it returns after a good load and after a failed one. row() binds a new view for the
 * first row of a given view type, so a test reads the adapter's current state and not an old view.
 */
package com.prirenix.app000005.noveldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.reward.ChooseRewardMoneyActivity;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NovelDetailActivityTest {
    /**
     * Adapter view types of the header row, the author row and the recommendation row, as this
     * adapter numbers them.
     */
    private static final int HEAD = 0, AUTHOR = 7, SUGGEST = 5;
    private final Screens screens = new Screens();
    private Backend backend;
    private NovelDetailActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        backend.stop();
        AccountManager.getInstance().logout();
    }

    private void open() {
        Application app = RuntimeEnvironment.getApplication();
        PushRouter.route(app, "wandu://book_detail?id=101");
        // Nothing waits here, so the route must have started the detail screen before route
        // returns.
        Intent started = shadowOf(app).getNextStartedActivity();
        activity = screens.open(NovelDetailActivity.class, started);
        list = activity.findViewById(R.id.novel_detail_list_view);
        // A count above one means the detail rows have arrived; the second condition ends the wait
        // when the no-book page shows instead.
        Backend.await(() -> list.getAdapter().getCount() > 1 || activity.findViewById(R.id.ll_book_no).isShown());
    }

    /** The first row of this type, bound afresh as the list would bind it. */
    private View row(int type) {
        // Scans from the top, so the first matching position wins; a null convertView asks the
        // adapter for a new view rather than a recycled one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // Fails the test, naming the type, when no row of that type exists.
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void opensFromItsLinkWithEveryRowType() {
        open();
        assertEquals("101", backend.last("/Book/detail_v2").params.get("novel_id"));
        Set<Integer> types = new HashSet<>();
        // Leaves out the last position; the remaining rows must cover eight distinct view types.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        assertEquals(8, types.size());
        String rows = Texts.rows(list);
        for (String shown : new String[]{"星河长歌", "第3章 风起", "林远", "关注作者", "1000书豆", "开篇就很吸引人，世界观宏大。",
                "查看全部25条书评", "作者其他作品", "雨巷旧事", "看过本书的人还在看", "长夜灯火", "本作品由作者授权发布"}) {
            // Each text must appear somewhere in the joined rows, and the missing one is named in
            // the failure message.
            assertTrue(shown, rows.contains(shown));
        }
        // The reward total sits outside the list, in a view of its own.
        assertEquals("12", ((TextView) activity.findViewById(R.id.reward_total_text_view)).getText().toString());
    }

    @Test
    public void error20001ShowsTheNoBookPage() {
        // Code 20001 must show the no-book page while the reload view stays gone.
        backend.reply("/Book/detail_v2", "{\"code\":20001,\"msg\":\"no book\"}");
        open();
        assertTrue(activity.findViewById(R.id.ll_book_no).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_reload).getVisibility());
    }

    @Test
    public void addingToTheShelfLogsInFirst() {
        open();
        // Without an account, the shelf button starts the login screen for result and no add
        // request is sent.
        row(HEAD).findViewById(R.id.novel_detail_add_to_bookshelf_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertNull(backend.last("/Bookshelf/add"));

        Screens.logIn();
        // After logging in and handing back an OK result, the screen sends the add request, and
        // the button label turns to the in-shelf text.
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        Backend.await(() -> "已在书架".contentEquals(((TextView) row(HEAD).findViewById(R.id.novel_detail_add_to_bookshelf_button)).getText()));
        assertEquals("101", backend.last("/Bookshelf/add").params.get("novel_id"));
    }

    @Test
    public void error20004CountsAsAdded() {
        Screens.logIn();
        // Code 20004 from the add request is handled like success: the button still turns to the
        // in-shelf text.
        backend.reply("/Bookshelf/add", "{\"code\":20004,\"msg\":\"already there\"}");
        open();
        row(HEAD).findViewById(R.id.novel_detail_add_to_bookshelf_button).performClick();
        Backend.await(() -> "已在书架".contentEquals(((TextView) row(HEAD).findViewById(R.id.novel_detail_add_to_bookshelf_button)).getText()));
    }

    @Test
    public void theRewardButtonNamesTheBookAndItsAuthor() {
        Screens.logIn();
        open();
        activity.findViewById(R.id.reward_button).performClick();
        Intent reward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseRewardMoneyActivity.class.getName(), reward.getComponent().getClassName());
        // Joined with '|' so that one assertion checks all three extras in order: name, author,
        // id.
        assertEquals("星河长歌|林远|101", reward.getStringExtra("novelName") + "|" + reward.getStringExtra("novelAuthor") + "|" + reward.getStringExtra("novelId"));
    }

    @Test
    public void followingTheAuthor() {
        Screens.logIn();
        open();
        row(AUTHOR).findViewById(R.id.author_follow).performClick();
        Backend.await(() -> "已关注".contentEquals(((TextView) row(AUTHOR).findViewById(R.id.author_follow)).getText()));
        // The follow request names the author's user id, 9001.
        assertEquals("9001", backend.last("/usercenter/follow_author").params.get("idol_userid"));
    }

    @Test
    public void changingTheRecommendations() {
        open();
        // This bound view is watched after the click, so the new batch must appear in this same
        // view.
        View suggest = row(SUGGEST);
        suggest.findViewById(R.id.tv_novel_detail_rec_change).performClick();
        Backend.await(() -> Texts.of(suggest).contains("晚风知我意"));
        // The first change asks for pn 1, and the second, after a new reply is set, asks for pn 2.
        assertEquals("1", backend.last("/recommend/book_switch").params.get("pn"));
        // the next change asks for the following batch
        backend.reply("/recommend/book_switch", "{\"code\":0,\"data\":{\"items\":[{\"name\":\"第三批\"}]}}");
        // Bound afresh so that the second click goes to a view made from the adapter's current
        // state.
        View again = row(SUGGEST);
        again.findViewById(R.id.tv_novel_detail_rec_change).performClick();
        Backend.await(() -> Texts.of(again).contains("第三批"));
        assertEquals("2", backend.last("/recommend/book_switch").params.get("pn"));
    }
}
