/*
 * Checks that the hot row of the featured list shows three pictures, read from local PNG files, in
 * its cover, avatar and small-cover image views, and that both covers keep the image ratio from
 * ScreenUtil. The test queues a canned /Essence/lists reply before HomeActivity is built, so the
 * first load gets it. It then waits until the row is laid out and pumps the main looper until
 * every picture has arrived. The TemporaryFolder rule owns the picture files and removes them
 * after each test.
 */
package com.prirenix.app000005.essence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.prirenix.app000005.HomeActivity;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.utils.ScreenUtil;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Pictures given by URL in the featured rows load through Picasso into the cover, avatar and small-cover views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class EssenceImagesTest {
    /**
     * Each test gets its own empty directory, so names such as cover.png never clash between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;

    @Before
    public void setUp() {
        // A new Backend for every test; the @After method stops it even when the test fails.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Writes a 30 by 40 PNG of one solid colour into the temporary folder and returns its file
     * URI, which goes into the JSON as a pic or headimgurl value. The quality of 100 makes no
     * difference, because PNG is lossless.
     */
    private String picture(String name) throws Exception {
        File file = folder.newFile(name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    /**
     * A view counts as loaded only when it holds a BitmapDrawable that has a bitmap. Any other
     * drawable type, or no drawable at all, gives false.
     */
    private static boolean loaded(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    @Test
    public void rowPicturesLoadIntoTheirViews() throws Exception {
        // One hot row with two novels: the first supplies the cover and avatar pictures, the
        // second the small cover.
        backend.reply("/Essence/lists", "{\"code\":0,\"msg\":\"\",\"data\":[{\"template\":\"hot\",\"title\":\"本周热读\",\"label\":\"热读\",\"novels\":["
                + "{\"novel_name\":\"星河长歌\",\"pic\":\"" + picture("cover") + "\",\"headimgurl\":\"" + picture("avatar") + "\"},"
                + "{\"novel_name\":\"雨巷旧事\",\"author_name\":\"苏晚\",\"schema\":\"wandu://book_detail?id=102\",\"pic\":\"" + picture("small") + "\"}]}]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View[] row = new View[1];
        // The one-element array lets the lambda pass the row it found back to the test, because a
        // lambda may only capture effectively final locals.
        Backend.await(() -> (row[0] = shownRow(home)) != null);
        ImageView cover = row[0].findViewById(R.id.hot_novels_novel_1_cover_image_view);
        ImageView avatar = row[0].findViewById(R.id.hot_item_user_image_view);
        // The small cover has the same id as the big cover but sits inside three_item_view. It is
        // looked up from that container, because a lookup from the row returns the first view with
        // the id.
        ImageView small = row[0].findViewById(R.id.three_item_view).findViewById(R.id.hot_novels_novel_1_cover_image_view);

        // Picasso decodes off the main thread and hands results over in batches a moment apart
        long end = System.currentTimeMillis() + 5000;
        // The loop ends once all three views are loaded or the five-second deadline passes, and
        // the assertion below reports a timeout as a failure. Each pass runs main-looper work due
        // within 50 ms, then sleeps 10 ms of real time so that decoding threads can post their
        // results.
        while (!(loaded(cover) && loaded(avatar) && loaded(small)) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(loaded(cover) && loaded(avatar) && loaded(small));
        // the covers keep the book shape: height = width x ratio
        assertEquals((int) (cover.getWidth() * ScreenUtil.getImageRatio()), cover.getHeight());
        assertEquals((int) (small.getWidth() * ScreenUtil.getImageRatio()), small.getHeight());
    }

    /** The hot row as the featured list shows it, once laid out. */
    private static View shownRow(HomeActivity home) {
        // Looks for the EssenceFragment's child page whose user-visible hint is set, then returns
        // that page's first list child that has the avatar view and a non-zero height. It returns
        // null until such a row exists, and the await in the test polls for that.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof EssenceFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                        ListView rows = page.getView().findViewById(R.id.essence_channel_novels_list_view);
                        for (int i = 0; i < rows.getChildCount(); i++) {
                            View row = rows.getChildAt(i);
                            // The avatar view marks a hot row. The height check skips rows that
                            // are attached but not yet measured, because their image widths would
                            // still be zero.
                            if (row.findViewById(R.id.hot_item_user_image_view) != null && row.getHeight() > 0) {
                                return row;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
