/*
 * Exercises the comment square opened through PushRouter: paging with load more and pull to
 * refresh, sending a like, and the reply-reminder header that leads to ReplyRemindActivity. Each
 * test routes the comment_square link, takes the started intent from the shadow application and
 * opens it through Screens. backend.last returns the latest request to a path, so each parameter
 * check must come after the request it expects.
 */
package com.prirenix.app000005.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.PushInit;
import com.prirenix.app000005.common.ReddotManager;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentSquareTest {
    private Backend backend;
    /**
     * Opens the screens the tests use and keeps them, so that tearDown can close them all before
     * the backend stops.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        backend.stop();
    }

    /**
     * The await makes sure the first page of three comments has arrived before the caller reads
     * the list.
     */
    private CommentSquareActivity openSquare() {
        PushRouter.route(RuntimeEnvironment.getApplication(), "wandu://comment_square");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommentSquareActivity activity = screens.open(CommentSquareActivity.class, started);
        Backend.await(() -> activity.getList().size() == 3);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first page comes from "0"; the footer loads the next from the last id; a pull starts over. */
    @Test
    public void theSquarePagesWithRefreshAndLoadMore() {
        CommentSquareActivity activity = openSquare();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals("0", backend.last("/Comment/comment_square").params.get("last_add_time"));
        // The first comment comes right after the header views, hence position
        // getHeaderViewsCount().
        assertEquals("青灯夜读", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list),
                R.id.comments_item_user_name_text_view));

        ListAdapter adapter = list.getAdapter();
        // The last adapter position is the load-more footer. Clicking it asks for the next page,
        // which takes the list from three items to five.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        Backend.await(() -> activity.getList().size() == 5);
        // The first page's comments carry ids from 301 (see the like test) to 303, and the last of
        // these is sent as last_add_time.
        assertEquals("303", backend.last("/Comment/comment_square").params.get("last_add_time"));

        ((com.limxing.xlistview.view.XListView) list).startRefresh();
        // A refresh replaces the list instead of adding to it, so the count drops back to three
        // and the request starts from 0 again.
        Backend.await(() -> activity.getList().size() == 3);
        assertEquals("0", backend.last("/Comment/comment_square").params.get("last_add_time"));
    }

    @Test
    public void aLikeIsSentAndCounted() {
        CommentSquareActivity activity = openSquare();
        ListView list = activity.findViewById(R.id.listview);
        // Waits for real child views, because the like button is read from a laid-out row whose
        // text the click updates in place.
        Backend.await(() -> list.getChildCount() > list.getHeaderViewsCount());
        TextView like = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.comments_item_like_button);
        assertEquals("5", like.getText().toString());
        like.performClick();
        // Waits on the model first; the button text and likeCount are checked afterwards and go
        // from 5 to 6.
        Backend.await(() -> activity.getList().get(0).liked == 1);
        assertEquals("6", like.getText().toString());
        assertEquals(6, activity.getList().get(0).likeCount);
        assertEquals("301", backend.last("/Comment/zan").params.get("comment_id"));
        assertEquals("1", backend.last("/Comment/zan").params.get("type"));
    }

    /** The header shows the unread count; a tap opens the reminders, which list their replies. */
    @Test
    public void theReplyRemindersOpenFromTheHeader() {
        // Fetches the unread counts before the square opens, so its header is built showing two
        // new replies.
        PushInit.refreshRedDot();
        Backend.await(() -> ReddotManager.INSTANCE.getReddotCount("comment_square") == 2);
        CommentSquareActivity activity = openSquare();
        ListView list = activity.findViewById(R.id.listview);
        // Position 1 is the reminder header. After the tap the list drops to one header view,
        // which shows that this header has been removed.
        View head = list.getAdapter().getView(1, null, list);
        assertEquals("2条新回复", text(head, R.id.tv_reply_num));

        head.findViewById(R.id.ll_reply_remind).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplyRemindActivity.class.getName(), started.getComponent().getClassName());
        Backend.await(() -> list.getHeaderViewsCount() == 1);
        // Reading the reminders marks them read on the server under the comment_square id and
        // resets the local red-dot count to zero.
        assertEquals("comment_square", backend.last("/Comment/reply_comment_remind_read").params.get("id"));
        assertEquals(0, ReddotManager.INSTANCE.getReddotCount("comment_square"));

        ReplyRemindActivity remind = screens.open(ReplyRemindActivity.class, started);
        Backend.await(() -> remind.getSectionItems().size() == 2);
        ListView replies = remind.findViewById(R.id.listview);
        View row = replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies);
        assertEquals("墨小白", text(row, R.id.comments_item_user_name_text_view));
        // The first reminder page is requested with an empty last_add_time.
        assertEquals("", backend.last("/Comment/reply_comment_remind_list").params.get("last_add_time"));

        // load-more goes on from the last reply's time; an empty page ends it
        View footer = replies.getAdapter().getView(replies.getAdapter().getCount() - 1, null, replies);
        footer.performClick();
        // The await matches the exact value instead of any new request, so it proves the second
        // page starts from the last reply's time.
        Backend.await(() -> "1765796700".equals(backend.last("/Comment/reply_comment_remind_list").params.get("last_add_time")));
        // The footer's first child going GONE shows that the empty page ended loading, and the
        // section list stays at two.
        Backend.await(() -> ((android.view.ViewGroup) footer).getChildAt(0).getVisibility() == View.GONE);
        assertEquals(2, remind.getSectionItems().size());
    }
}
