/*
 * Opens HomeActivity on the featured tab and checks what its current channel page shows: the
 * channel titles, the rows built from an /Essence/lists reply, switching channels, pull to
 * refresh, a row's link and the dropping of unknown templates. rows() finds the list of the page
 * whose user-visible hint is set, rowCount() subtracts the list's header and footer, and
 * listRequested() searches the requests the Backend recorded. A test that needs particular rows
 * queues a reply before openHome when the first load must get it, or after openHome when only a
 * later load should.
 */
package com.prirenix.app000005.essence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.R;
import com.prirenix.app000005.essence.channel.EssenceBookListActivity;
import com.prirenix.app000005.testutil.Backend;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/** The featured tab as HomeActivity opens it, with the stand-in's sample data. */
@RunWith(RobolectricTestRunner.class)
public class EssenceTest {
    private Backend backend;
    /**
     * Set by openHome, so every helper that reads it needs openHome to have run first.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for at least one row, so when this returns, the first list reply is on screen.
        Backend.await(() -> rowCount() > 0);
    }

    /** The row list of the channel page the pager shows. */
    private ListView rows() {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof EssenceFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // The user-visible hint marks the page the pager shows. Pages next to it may
                    // also have views, and null fragment entries are skipped.
                    if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                        return (ListView) page.getView().findViewById(R.id.essence_channel_novels_list_view);
                    }
                }
            }
        }
        // Null until the featured tab and its current page exist; rowCount treats that as zero
        // rows.
        return null;
    }

    /** Rows shown by the current page (the list adds a header and a footer). */
    private int rowCount() {
        ListView rows = rows();
        // For example, an adapter count of 10 means 8 rows.
        return rows == null ? 0 : rows.getAdapter().getCount() - 2;
    }

    private List<ClipPagerTitleView> channelTabs() {
        List<ClipPagerTitleView> tabs = new ArrayList<>();
        collect(home.findViewById(R.id.tab_layout_essence_channel), tabs);
        return tabs;
    }

    /**
     * Same depth-first walk as in the strip test, but fixed to ClipPagerTitleView. Results keep
     * child order, which matches the tab order.
     */
    private static void collect(View view, List<ClipPagerTitleView> into) {
        if (view instanceof ClipPagerTitleView) {
            into.add((ClipPagerTitleView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private boolean listRequested(String channelId) {
        for (BackendStandIn.Request request : backend.requests()) {
            // channelId is the receiver of equals, so a request without a channel_id parameter
            // simply does not match.
            if (request.path.equals("/Essence/lists") && channelId.equals(request.params.get("channel_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startOpensTheFeaturedTabWithChannelsAndTheFirstChannelsRows() {
        openHome();
        List<String> names = new ArrayList<>();
        for (ClipPagerTitleView tab : channelTabs()) {
            names.add(tab.getText());
        }
        assertEquals("[精选, 男生, 女生, 出版]", names.toString());
        // The first tab's rows are requested with channel_id 1.
        assertTrue(listRequested("1"));
        // every row template of the sample reply is drawn: banner, tags, hot, normal, update, ad, comments, latest
        assertEquals(8, rowCount());
    }

    @Test
    public void switchingChannelsLoadsEachChannelsRows() {
        openHome();
        // Index 2 is the third title. The await needs the channel 3 request, eight rows and the
        // pager on page 2 all at once, because rows() follows whichever page is visible.
        channelTabs().get(2).performClick();
        Backend.await(() -> listRequested("3") && rowCount() == 8
                && ((ViewPager) home.findViewById(R.id.essence_view_pager)).getCurrentItem() == 2);
    }

    @Test
    public void pullToRefreshReloadsTheRows() {
        openHome();
        // Queued after openHome so the first load keeps the full sample and only the refresh gets
        // this single normal row.
        backend.reply("/Essence/lists", "{\"code\":0,\"msg\":\"\",\"data\":[{\"template\":\"normal\",\"title\":\"刷新后\","
                + "\"novels\":[{\"novel_name\":\"新书\",\"schema\":\"\"}]}]}");
        ((XListView) rows()).startRefresh();
        Backend.await(() -> rowCount() == 1);
        // Adapter position 1 is the first row, because position 0 is the list header.
        View row = rows().getAdapter().getView(1, null, rows());
        assertEquals("刷新后", ((TextView) row.findViewById(R.id.channel_novels_title_text_view)).getText().toString());
    }

    @Test
    public void aRowTapOpensItsLinksScreen() {
        // Queued before openHome so the first load shows this row. The link's show_type of 2 is
        // expected to arrive as the book list screen's type extra.
        backend.reply("/Essence/lists", "{\"code\":0,\"msg\":\"\",\"data\":[{\"template\":\"normal\",\"title\":\"书单\","
                + "\"novels\":[{\"novel_name\":\"星河长歌\",\"schema\":\"wandu://book_list?show_type=2\"}]}]}");
        openHome();
        ListView rows = rows();
        View row = rows.getAdapter().getView(1, null, rows);
        row.findViewById(R.id.novel_1_view).performClick();
        // getNextStartedActivity returns the intent the tap sent, without running the activity it
        // names.
        Intent next = Shadows.shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(EssenceBookListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void rowsOfUnknownTemplatesAreLeftOut() {
        // Three rows: an unknown template, a known one and one with no template at all. Only the
        // normal row remains, so rowCount is 1 and adapter position 1 holds it.
        backend.reply("/Essence/lists", "{\"code\":0,\"msg\":\"\",\"data\":[{\"template\":\"video\",\"title\":\"视频\"},"
                + "{\"template\":\"normal\",\"title\":\"主编力荐\"},{\"title\":\"无模板\"}]}");
        openHome();
        assertEquals(1, rowCount());
        assertEquals("normal", ((EssenceChannel) rows().getAdapter().getItem(1)).template);
    }
}
