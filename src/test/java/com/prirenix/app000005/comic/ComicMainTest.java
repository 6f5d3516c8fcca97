package com.prirenix.app000005.comic;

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

@RunWith(RobolectricTestRunner.class)
public class ComicMainTest {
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
