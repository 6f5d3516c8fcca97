/*
 * Drives AllCommentActivity under Robolectric against a Backend started fresh for each test. It
 * checks the paging requests the activity sends to the personal comment-list endpoint and the row
 * view it shows for each list type. Each test opens the activity with an intent carrying the list
 * type, title and user id, then waits for the first page. It then triggers load-more or refresh
 * and polls the list size until the expected count appears.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.widget.MineCommentView;
import com.prirenix.app000005.widget.MineRewardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllCommentActivityTest {
    /**
     * Started before each test and stopped after it, so request history and queued replies do not
     * carry over from one test to the next.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The type extra picks the list kind: the tests expect type 1 to render MineCommentView rows
     * and type 2 to render MineRewardView rows. setup() takes the activity through create, start
     * and resume, so its first request has gone out on return.
     */
    private AllCommentActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class)
                .putExtra("type", type).putExtra("title", "TA的书评").putExtra("personal_id", "20002");
        return Robolectric.buildActivity(AllCommentActivity.class, intent).setup().get();
    }

    /** A user's comments list page by page: "new" from 0, load-more from the last item's time. */
    @Test
    public void commentsPageFromTheLastCursor() {
        AllCommentActivity activity = open(1);
        Backend.await(() -> activity.getList().size() == 2);
        assertEquals("TA的书评", ((TextView) activity.findViewById(R.id.common_title_bar_title_text_view)).getText().toString());
        assertEquals("20002", backend.last("/usercenter/personal_all_comment_list").params.get("personal_id"));
        assertEquals("0", backend.last("/usercenter/personal_all_comment_list").params.get("last_add_time"));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Position getHeaderViewsCount() is the first data row, skipping any header views the list
        // carries ahead of the items.
        assertTrue(list.getAdapter().getView(list.getHeaderViewsCount(), null, list) instanceof MineCommentView);

        activity.onLoadMore();
        Backend.await(() -> activity.getList().size() == 4);
        // The second page's cursor is the last loaded item's time rather than a page number, so
        // this value has to match the last item of the first page's reply.
        assertEquals("1700000100", backend.last("/usercenter/personal_all_comment_list").params.get("last_add_time"));
    }

    /** Type 2 lists rewards; an empty next page ends load-more and lets the next pull through. */
    @Test
    public void rewardsAndTheLastPage() {
        AllCommentActivity activity = open(2);
        Backend.await(() -> activity.getList().size() == 2);
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue(list.getAdapter().getView(list.getHeaderViewsCount(), null, list) instanceof MineRewardView);

        // Queuing an empty list before load-more makes the next page empty, which is the
        // end-of-list case.
        backend.reply("/usercenter/personal_all_comment_list", "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[]}}");
        activity.onLoadMore();
        // a refresh goes through only once the load-more has ended
        Backend.await(() -> {
            // onRefresh is called again on every poll, so a call made while load-more is still
            // running does no harm. The list ends empty because the queued reply still returns no
            // items.
            activity.onRefresh();
            return activity.getList().isEmpty();
        });
    }
}
