/*
 * Checks that the classification screen turns the server's genre groups into one view per group
 * and that tapping a genre starts the screen its link names. The reply is set before the activity
 * is built, so the very first request gets it.
 */
package com.prirenix.app000005.genre;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.essence.channel.EssenceBookListActivity;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The classification screen lists the server's genre groups; a tapped genre routes its link. */
@RunWith(RobolectricTestRunner.class)
public class GenreListActivityTest {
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
    public void listsGroupsAndTapRoutesTheGenreLink() {
        // Group A has four genres and B has one. Only a4 has a routable link, so the click below
        // proves that the tapped genre's own url is followed.
        backend.reply("/classification/tags", "{\"code\":0,\"msg\":\"\",\"data\":{\"genreGroups\":["
                + "{\"name\":\"A\",\"genres\":[{\"id\":\"1\",\"name\":\"a1\",\"url\":\"x\"},"
                + "{\"id\":\"2\",\"name\":\"a2\",\"url\":\"x\"},{\"id\":\"3\",\"name\":\"a3\",\"url\":\"x\"},"
                + "{\"id\":\"4\",\"name\":\"a4\",\"url\":\"wandu://book_list?show_type=g4\"}]},"
                + "{\"name\":\"B\",\"genres\":[{\"id\":\"5\",\"name\":\"b1\",\"url\":\"x\"}]}]}}");
        // Built with Robolectric directly rather than through Screens, so the started intent is
        // read from this activity's shadow.
        GenreListActivity activity = Robolectric.buildActivity(GenreListActivity.class).setup().get();
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.scroll_view);
        // The scroll view gets its single child only after the reply has been handled.
        Backend.await(() -> scroll.getChildCount() > 0);

        ViewGroup list = (ViewGroup) scroll.getChildAt(0);
        // A title, two rows; a separator, a title, one row
        assertEquals(6, list.getChildCount());
        assertEquals("B", ((TextView) list.getChildAt(4).findViewById(R.id.title_text_view)).getText().toString());
        TextView fourth = (TextView) list.getChildAt(2).findViewById(R.id.item_view_1);
        assertEquals("a4", fourth.getText().toString());
        // Each genre view carries its bean as its tag, and fullName joins the group name and the
        // genre name with '∙'.
        assertEquals("A∙a4", ((GenreBean) fourth.getTag()).fullName);

        fourth.performClick();
        // The link starts EssenceBookListActivity and passes the link's show_type as the type
        // extra.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EssenceBookListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g4", started.getStringExtra("type"));
    }
}
