package com.prirenix.app000005.essence;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.comic.ComicMainActivity;
import com.prirenix.app000005.essence.channel.EssenceBookListActivity;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens that show essence lists outside the featured tab: the book list and the comic channel. */
@RunWith(RobolectricTestRunner.class)
public class EssenceScreensTest {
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
    public void theBookListPagesWithLoadMore() {
        EssenceBookListActivity activity = Robolectric.buildActivity(EssenceBookListActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_book_list);
        // the list adds a header and a footer ("load more") around the books
        Backend.await(() -> list.getAdapter().getCount() - 2 == 3);
        assertEquals("主编力荐书单", ((TextView) activity.findViewById(R.id.tv_title_bar_title)).getText().toString());
        assertEquals("0", backend.last("/opus/essence_book_list").params.get("last_sort"));
        assertEquals("2", backend.last("/opus/essence_book_list").params.get("show_type"));

        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Backend.await(() -> list.getAdapter().getCount() - 2 == 6);
        // the next page starts after the sort value of the last book shown
        assertEquals("30", backend.last("/opus/essence_book_list").params.get("last_sort"));
    }

    @Test
    public void theComicChannelShowsThatChannelsRows() {
        // The window is attached before start: the list drops a reply that comes while it is off
        // screen, and the loopback reply can come within the lifecycle steps.
        ComicMainActivity activity = Robolectric.buildActivity(ComicMainActivity.class,
                new Intent().putExtra("title", "漫画").putExtra("channel_id", "9"))
                .create().visible().start().postCreate(null).resume().get();
        final ListView rows = (ListView) activity.findViewById(R.id.essence_channel_novels_list_view);
        Backend.await(() -> rows.getAdapter().getCount() - 2 == 8);
        assertEquals("9", backend.last("/Essence/lists").params.get("channel_id"));
        assertEquals("漫画", ((TextView) activity.findViewById(R.id.tv_title_bar_title)).getText().toString());
    }
}
