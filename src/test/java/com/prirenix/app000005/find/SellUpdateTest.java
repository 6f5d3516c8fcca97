package com.prirenix.app000005.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.find.adapter.SellUpdatePageAdapter;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellUpdateTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView page(ViewPager pager, int index) {
        View page = ((SellUpdatePageAdapter) pager.getAdapter()).getFragment(index).getView();
        return page == null ? null : (ListView) page.findViewById(R.id.lv_week_month);
    }

    @Test
    public void theChartsSwitchTabsAndListBooks() {
        PushRouter.route(RuntimeEnvironment.getApplication(), "wandu://sell_update?name=sell&show_name=畅销榜");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SellUpdateActivity activity = Robolectric.buildActivity(SellUpdateActivity.class, started).setup().get();
        assertEquals("畅销榜", ((TextView) activity.findViewById(R.id.common_title_bar_title_text_view)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager);

        Backend.await(() -> page(pager, 0) != null && page(pager, 0).getAdapter() != null);
        ListView week = page(pager, 0);
        assertEquals(3, week.getAdapter().getCount());
        View first = week.getAdapter().getView(0, null, week);
        assertEquals("星河长歌", ((TextView) first.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("1", backend.requests().stream()
                .filter(r -> r.path.equals("/top/lists") && "sell".equals(r.params.get("name")))
                .map(r -> r.params.get("type")).sorted().findFirst().get());

        findText(activity.findViewById(R.id.tab_layout), "月榜").performClick();
        assertEquals(1, pager.getCurrentItem());
        Backend.await(() -> page(pager, 1) != null && page(pager, 1).getAdapter() != null);
        ListView month = page(pager, 1);
        assertEquals(2, month.getAdapter().getCount());
        View top = month.getAdapter().getView(0, null, month);
        assertEquals("剑起青云", ((TextView) top.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("2", backend.last("/top/lists").params.get("type"));
    }
}
