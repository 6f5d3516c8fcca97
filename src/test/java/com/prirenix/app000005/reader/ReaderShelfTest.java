package com.prirenix.app000005.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.bookshelf.BookShelfActivity;
import com.prirenix.app000005.bookshelf.model.BookshelfItem;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The shelf that NovelCacheUtils keeps (bookshelf1.0 of the reader, books with the download
 * marker): the prompt on leaving the reader, and the shelf screen. Nothing in the app writes that
 * file (saveBookshelf has no caller), so the tests fill it through NovelCacheUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderShelfTest {
    private Backend backend;
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        backend = Backend.start();
        NovelCacheUtils.clearNovelMemory();
        Screens.logIn();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        AccountManager.getInstance().logout();
        backend.stop();
    }

    @Test
    public void leavingTheReaderPromptsOnlyForABookOffTheShelf() {
        ReaderActivity reader = openReader();
        reader.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("喜欢就加入书架吧", Texts.of(prompt.findViewById(R.id.tv_content)).replace("|", ""));
        assertFalse(reader.isFinishing());
        prompt.dismiss();

        putOnTheShelf("101");
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theShelfListsItsDownloadedBooksAndEachOpensItsLink() {
        openReader();
        putOnTheShelf("101");

        BookShelfActivity shelf = screens.open(BookShelfActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookShelfActivity.class));
        GridView grid = shelf.findViewById(R.id.book_shelf_grid);
        assertEquals(1, grid.getCount());
        assertEquals("星河长歌|", Texts.of(grid.getChildAt(0)));
        grid.getChildAt(0).performClick();
        Intent started = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("novel_id"));
    }

    /** The book on the shelf file, with the download marker. */
    private static void putOnTheShelf(String novelId) {
        BookshelfItem item = new BookshelfItem();
        item.novelId = Long.parseLong(novelId);
        ArrayList<BookshelfItem> items = new ArrayList<>();
        items.add(item);
        NovelCacheUtils.saveBookshelf(items);
        NovelCacheUtils.markNovelDownloaded(novelId);
    }

    private ReaderActivity openReader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("novel_id", "101");
        ReaderActivity reader = screens.open(ReaderActivity.class, intent);
        Backend.await(() -> backend.last("/recommend/book") != null);
        return reader;
    }
}
