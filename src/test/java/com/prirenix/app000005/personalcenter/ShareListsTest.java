/*
 * Checks that three share screens show what the test backend returns: the invite list with one
 * load-more page, the income total with its rows, and a rank list opened with a "pos" extra. Each
 * screen is built with Robolectric, and the test waits for its data before asserting on rows or on
 * the parameters of the last request to the matching path.
 */
package com.prirenix.app000005.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareListsTest {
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
     * Data rows only: a ListView's adapter count includes its header and footer views, so both are
     * subtracted.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Invite records, share income and a share rank each show their server data. */
    @Test
    public void inviteIncomeAndRankShowTheirData() {
        ShareInviteActivity invite = Robolectric.buildActivity(ShareInviteActivity.class).setup().get();
        Backend.await(() -> invite.getList().size() == 2);
        ListView inviteList = (ListView) invite.findViewById(R.id.xlistview);
        assertEquals(2, rows(inviteList));
        // onLoadMore is called directly rather than through scrolling; the list then grows from
        // two to four and the request carries last_time "30".
        invite.onLoadMore();
        Backend.await(() -> invite.getList().size() == 4);
        assertEquals("30", backend.last("/share/invite_list").params.get("last_time"));

        ShareIncomeActivity income = Robolectric.buildActivity(ShareIncomeActivity.class).setup().get();
        TextView total = (TextView) income.findViewById(R.id.tv_share_income_total);
        Backend.await(() -> "12.50".equals(total.getText().toString()));
        assertEquals(2, rows((ListView) income.findViewById(R.id.lv_share_income)));

        // The extra pos 1 leads to a request with rank_id "2", as asserted below.
        Intent rankIntent = new Intent(RuntimeEnvironment.getApplication(), ShareRankActivity.class).putExtra("pos", 1);
        ShareRankActivity rank = Robolectric.buildActivity(ShareRankActivity.class, rankIntent).setup().get();
        ListView rankList = (ListView) rank.findViewById(R.id.lv_share_rank);
        Backend.await(() -> rows(rankList) == 2);
        assertEquals("2", backend.last("/share/rank").params.get("rank_id"));
        assertEquals("每周一更新", ((TextView) rank.findViewById(R.id.tv_share_rank_instruction)).getText().toString());
    }
}
