package com.prirenix.app000005.novelcatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.reader.ReaderActivity;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelCatalogActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static NovelCatalogActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelCatalogActivity.class).putExtra("novel_id", "101");
        NovelCatalogActivity activity = Robolectric.buildActivity(NovelCatalogActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.catalog_list_view);
        // the cover entry, three chapters and the back cover
        Backend.await(() -> list.getAdapter().getCount() == 5);
        return activity;
    }

    @Test
    public void aChapterOfTheCatalogOpensInTheReader() {
        NovelCatalogActivity activity = open();
        ListView list = activity.findViewById(R.id.catalog_list_view);
        assertEquals("new", backend.last("/Paragraphs/lists").params.get("type"));
        assertTrue(Texts.rows(list).contains("第二章 星海"));

        list.getAdapter().getView(2, null, list).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("101", reader.getStringExtra("novel_id"));
        assertEquals(2, reader.getIntExtra("CHAPTER_ORDER", 0));
    }

    @Test
    public void theSavedCatalogShowsWhenTheServerFails() {
        open();
        backend.reply("/Book/detail_v2", "not a reply");
        ListView list = open().findViewById(R.id.catalog_list_view);
        assertTrue(Texts.rows(list).contains("第三章 风起"));
    }
}
