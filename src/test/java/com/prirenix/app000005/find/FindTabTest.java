/*
 * Checks the discovery tab of HomeActivity, whose list has one row per category in AppConfig's
 * find categories, with each row's layout chosen by the category's type. The first test sets a red
 * dot for book_list and taps its single row. The second adds hand-built categories to the same
 * shared list to see how a reused row view is filled. It removes them again in finally, because
 * the list belongs to a singleton that outlives the test.
 */
package com.prirenix.app000005.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.AppConfig;
import com.prirenix.app000005.common.ReddotManager;
import com.prirenix.app000005.essence.channel.EssenceBookListActivity;
import com.prirenix.app000005.find.bean.FindCategories;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theDiscoveryTabListsItsEntriesAndATapRoutesAndClearsTheRedDot() {
        // The tab is built from the configured categories, so the test waits until they have
        // loaded.
        Backend.await(() -> !AppConfig.getInstance().getFindCategories().isEmpty());
        // The red dot is set before the tab is built, so the row shows it when first bound.
        ReddotManager.INSTANCE.updateServerReddot("book_list", System.currentTimeMillis(), null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_find).performClick();
        Backend.await(() -> home.findViewById(R.id.lv_find) != null);

        ListView list = home.findViewById(R.id.lv_find);
        // banner, two-up, divider, three-up and two single rows: one row a category of the config
        assertEquals(6, list.getAdapter().getCount());
        // Position 4 is the first of the two single rows.
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("主编力荐", ((TextView) row.findViewById(R.id.tv_find_item_single)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_dot).getVisibility());

        row.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EssenceBookListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("type"));
        // The same row view is checked after the click, so the dot is hidden in place and not only
        // on the next bind.
        assertEquals(View.GONE, row.findViewById(R.id.red_dot).getVisibility());
    }

    /**
     * Builds a category whose entries are titled type0, type1 and so on. Each picture has a height
     * of 300 and no width, and the banner case depends on that missing width.
     */
    private static FindCategories category(String type, int entries) {
        FindCategories category = new FindCategories();
        category.type = type;
        for (int i = 0; i < entries; i++) {
            FindCategories.FindItem item = new FindCategories.FindItem();
            item.title = type + i;
            item.pic.height = 300;
            category.items.add(item);
        }
        return category;
    }

    /** A row reused for a category with fewer entries hides the slots it has no entry for; a banner without a width gets no height. */
    @Test
    public void aReusedRowHidesItsEmptySlotsAndABannerWithoutWidthStaysFlat() {
        Backend.await(() -> !AppConfig.getInstance().getFindCategories().isEmpty());
        List<FindCategories> categories = AppConfig.getInstance().getFindCategories();
        // Index of the first added category; the four new rows sit at positions added to added +
        // 3.
        int added = categories.size();
        categories.add(category("vertical", 1));
        categories.add(category("vertical_three", 1));
        categories.add(category("banner_pic", 1));
        categories.add(category("horizontal", 0));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.home_tab_find).performClick();
            Backend.await(() -> home.findViewById(R.id.lv_find) != null);
            ListView list = home.findViewById(R.id.lv_find);

            // The two-up row from position 1 is rebound with the one-entry vertical category. The
            // left slot stays visible and the right one becomes INVISIBLE, which keeps its space.
            View twoUp = list.getAdapter().getView(1, null, list);
            list.getAdapter().getView(added, twoUp, list);
            assertEquals(View.VISIBLE, twoUp.findViewById(R.id.rl_find_item_double_left).getVisibility());
            assertEquals(View.INVISIBLE, twoUp.findViewById(R.id.rl_find_item_double_right).getVisibility());

            // The three-up row rebound with one entry hides both its middle and right slots.
            View threeUp = list.getAdapter().getView(3, null, list);
            list.getAdapter().getView(added + 1, threeUp, list);
            assertEquals(View.INVISIBLE, threeUp.findViewById(R.id.rl_find_item_three_middle).getVisibility());
            assertEquals(View.INVISIBLE, threeUp.findViewById(R.id.rl_find_item_three_right).getVisibility());

            View single = list.getAdapter().getView(4, null, list);
            // The horizontal category has no entries, so the single row rebound with it is hidden
            // entirely.
            assertEquals(View.INVISIBLE, list.getAdapter().getView(added + 3, single, list).getVisibility());

            // The added banner has a picture height of 300 but no width, and its row gets a height
            // of 0. The configured banner at position 0 gets a positive height.
            assertEquals(0, list.getAdapter().getView(added + 2, null, list).getLayoutParams().height);
            assertTrue(list.getAdapter().getView(0, null, list).getLayoutParams().height > 0);
        } finally {
            // Clearing the subList removes exactly the four added categories, even when an
            // assertion has failed.
            categories.subList(added, categories.size()).clear();
        }
    }
}
