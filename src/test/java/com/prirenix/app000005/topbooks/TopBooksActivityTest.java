/*
 * Opens the rankings screen through PushRouter, as a pushed link would, and reads each category
 * page's rows as joined text via Texts.rows. Screens opens the activity, and tearDown closes it
 * before stopping the backend, taking it through pause, stop and destroy. page finds a category's
 * list through the pager adapter. The test reloads after a per-test reply to check the period
 * switch.
 */
package com.prirenix.app000005.topbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The rankings (wandu://ranking_main): one page per server category, top three in the first row; the period box reloads. */
@RunWith(RobolectricTestRunner.class)
public class TopBooksActivityTest {
    private Backend backend;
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
     * Asks the pager adapter for the fragment at position and reads its list. The fragment's view
     * must already exist, so callers use it only once the pager has an adapter; the && in the
     * await ensures this.
     */
    private static ListView page(ViewPager pager, int position) {
        TopBooksFragment fragment = (TopBooksFragment) pager.getAdapter().instantiateItem(pager, position);
        return (ListView) fragment.getView().findViewById(R.id.list_view);
    }

    @Test
    public void listsEachCategoryPageAndReloadsForThePeriod() {
        Application app = RuntimeEnvironment.getApplication();
        PushRouter.route(app, "wandu://ranking_main");
        // route only starts the activity, so the started Intent is taken from the application's
        // queue and built here.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        TopBooksActivity activity = screens.open(TopBooksActivity.class, started);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && page(pager, 0).getAdapter().getCount() == 5 && page(pager, 1).getAdapter().getCount() == 4);

        // five books: the top three share the first row, then one row each, ranked from 4, with its
        // labels (the empty third slot is hidden) and counts
        String rows = Texts.rows(page(pager, 0));
        // Texts.rows appends each visible text followed by '|', so this checks the three top
        // books' names and authors in order within one row.
        assertTrue(rows, rows.contains("星河长歌|林溪|剑起青云|顾北|山海旧事|沈舟|"));
        assertTrue(rows, rows.contains("白砚|||4|夜雨江湖|江湖夜雨十年灯|武侠|复仇||||"));
        assertTrue(Texts.rows(page(pager, 1)).contains("雪落北城"));
        assertEquals("1", backend.last("/top/lists").params.get("type"));

        // This reply is set before the tap, so the period reload, sent with type 2, gets this
        // one-novel list.
        backend.reply("/top/lists", "{\"code\":0,\"msg\":\"\",\"data\":{\"novels\":["
                + "{\"novel_name\":\"月榜书\",\"schema\":\"wandu://book_detail?id=9\"}]}}");
        activity.findViewById(R.id.top_books_period_check_box).performClick();
        Backend.await(() -> Texts.rows(page(pager, 0)).contains("月榜书"));
        assertEquals("2", backend.last("/top/lists").params.get("type"));

        // Row 1's first name view opens the book detail, and its novel_id 9 is taken from the
        // novel's schema link.
        page(pager, 0).getAdapter().getView(1, null, page(pager, 0)).findViewById(R.id.top_books_name_view_1).performClick();
        assertEquals("9", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("novel_id"));
    }
}
