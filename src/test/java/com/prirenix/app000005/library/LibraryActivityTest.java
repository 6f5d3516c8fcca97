package com.prirenix.app000005.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.prirenix.app000005.R;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library of one genre: the server's status and sort filters, then the books page by page. */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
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

    @Test
    public void listsTheGenresBooksPageByPage() {
        LibraryActivity activity = screens.open(LibraryActivity.class, new Intent()
                .putExtra("title", "男频").putExtra("tagName", "玄幻").putExtra("tagId", "1"));
        ListView list = (ListView) activity.findViewById(R.id.lv_book_list);
        // the list adds a header and a footer ("load more") around the books
        Backend.await(() -> list.getAdapter().getCount() - 2 == 3);
        RadioGroup status = (RadioGroup) activity.findViewById(R.id.status_filter_view_group);
        assertEquals(3, status.getChildCount());
        // with no status or sort given, the first of each is chosen and sent
        assertEquals("10", backend.last("/classification/lists").params.get("progress"));
        assertEquals("20", backend.last("/classification/lists").params.get("sort"));
        assertEquals("1", backend.last("/classification/lists").params.get("tag_id"));
        assertTrue(Texts.rows(list).contains("星河长歌|简介星河长歌|"));

        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Backend.await(() -> list.getAdapter().getCount() - 2 == 5);
        // the next page starts after the pn of the last book shown
        assertEquals("3", backend.last("/classification/lists").params.get("pn"));

        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Backend.await(() -> "5".equals(backend.last("/classification/lists").params.get("pn")));
        // an empty page ends the paging: the footer goes
        Backend.await(() -> !Texts.rows(list).contains("查看更多") && !Texts.rows(list).contains("正在加载"));
        assertEquals(5, list.getAdapter().getCount() - 2);
    }
}
