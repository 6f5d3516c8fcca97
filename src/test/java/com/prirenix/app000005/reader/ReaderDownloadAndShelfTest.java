/*
 * Tests downloading book 101 from the reader's menu, the shelf screen, the add-to-shelf prompt on
 * leaving the reader and the chapter-update check, all logged in through Screens.logIn.
 * downloadFromTheCoverTo opens the reader at its opening page, waits for the catalog, picks a row
 * in the download dialog and waits for NovelDownLoadManager to finish; openShelf opens the shelf
 * and waits for a book count. Requests recorded by the backend show which chapters were fetched,
 * and NovelCacheUtils shows what was kept. tearDown closes screens before logging out and stopping
 * the backend.
 */
package com.prirenix.app000005.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.bookshelf.BookShelfActivity;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.noveldetail.NovelDetailActivity;
import com.prirenix.app000005.noveldownload.NovelDownLoadDialogActivity;
import com.prirenix.app000005.noveldownload.NovelDownLoadManager;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads from the reader's menu and the shelf, on the sample book 101: chapters 1 and 2 free,
 * 3 paid (its download is refused). The shelf screen lists the sample reply of /Bookshelf/lists
 * (101 and 102) and keeps it (bookshelf1.0 of the reader); without the server it lists the kept
 * books that were downloaded, which are also the books the reader counts as on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderDownloadAndShelfTest {
    private Backend backend;
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        backend = Backend.start();
        NovelCacheUtils.clearNovelMemory();
        // Logs in before each test; the download and shelf paths depend on the saved user.
        Screens.logIn();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        AccountManager.getInstance().logout();
        backend.stop();
    }

    @Test
    public void downloadsTheChosenRangeIntoFilesThatAreNotPlainText() throws Exception {
        // Row 1 of the three-row dialog fetches chapters 1 and 2, and nothing for chapter 3.
        downloadFromTheCoverTo(1);
        assertEquals("[1, 2]", downloadedOrders().toString());
        // The cache file for chapter 2 with this user logged in.
        File file = new File(Application.getInstance().getCacheDir(), "u3001/101/21.0");
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The kept file holds neither the chapter text nor the word "content", while readChapter
        // returns the text.
        assertFalse(saved.contains("他停下脚步"));
        assertFalse(saved.contains("content"));
        assertTrue(NovelCacheUtils.readChapter("101", "2").contains("他停下脚步"));
        assertFalse(NovelCacheUtils.isChapterDownloaded("101", "3"));
    }

    @Test
    public void aDownloadedBookOpensFromTheShelfWithTheServerStopped() {
        downloadFromTheCoverTo(1);
        // Opening the shelf once with the server up lists and keeps both books.
        openShelf(2);
        backend.stop();
        // Points requests at the stopped backend's port, so every request fails and the shelf
        // falls back to its kept books.
        ApiRequest.setHost("http://127.0.0.1:" + backend.port());
        // Offline, only book 101, the downloaded one, is listed.
        GridView grid = openShelf(1);
        assertEquals("星河长歌|", Texts.of(grid.getChildAt(0)));
        grid.getChildAt(0).performClick();
        // Opens the reader from the intent the shelf started and waits for its text page, read
        // from the kept chapter.
        ReaderView view = screens.open(ReaderActivity.class, shadowOf((BookShelfActivity) grid.getContext()).getNextStartedActivity()).findViewById(R.id.reader_view);
        Backend.await(() -> view.currentPageContents != null && view.currentPageContents.pageType == 0);
        assertEquals(1, view.currentPageContents.chapterOrder);
        assertTrue(view.currentPageContents.lines.get(0).text.contains("远处传来几声鸡鸣"));
    }

    @Test
    public void aRefusedChapterIsCountedAsFailedAndTheRestIsKept() {
        downloadFromTheCoverTo(2);
        // Row 2 also requests chapter 3, which the backend refuses.
        assertEquals("[1, 2, 3]", downloadedOrders().toString());
        // The toast counts 2 chapters downloaded and 1 failed, and the fetched chapters stay kept.
        assertEquals("下载成功2章下载失败1章", ShadowToast.getTextOfLatestToast());
        assertTrue(NovelCacheUtils.isChapterDownloaded("101", "2"));
        assertTrue(NovelCacheUtils.isNovelDownloaded("101"));
    }

    @Test
    public void leavingTheReaderPromptsOnlyForABookOffTheShelf() {
        ReaderActivity reader = downloadFromTheCoverTo(1);
        // Book 101 is not yet on the shelf, so back shows the prompt and the reader stays open.
        reader.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("喜欢就加入书架吧", Texts.of(prompt.findViewById(R.id.tv_content)).replace("|", ""));
        assertFalse(reader.isFinishing());
        prompt.dismiss();

        // After the shelf has listed the book, back finishes the reader with no prompt.
        openShelf(2);
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theShelfListsItsBooksAndEachOpensItsLink() {
        GridView grid = openShelf(2);
        assertEquals("星河长歌|", Texts.of(grid.getChildAt(0)));
        assertEquals("雨巷旧事|", Texts.of(grid.getChildAt(1)));
        grid.getChildAt(1).performClick();
        // Clicking a book starts the detail screen with that book's id, here "102".
        Intent started = shadowOf((BookShelfActivity) grid.getContext()).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("novel_id"));
    }

    /** A downloaded chapter that the server changed since is fetched again, and the reader offers the new text. */
    @Test
    public void anUpdatedChapterIsFetchedAndOffered() {
        downloadFromTheCoverTo(1);
        // Edits the kept chapter 1, replacing that value with "1", so the opened reader finds a
        // difference and shows the dialog containing "当前章节有更新".
        NovelCacheUtils.saveChapter("101", "1", NovelCacheUtils.readChapter("101", "1").replace("1764500000", "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("novel_id", "101").putExtra(ReaderActivity.CHAPTER_ORDER_KEY, 1);
        screens.open(ReaderActivity.class, intent);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Texts.of(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).contains("当前章节有更新"));
    }

    /** Opens the shelf and waits until it lists that many books. */
    private GridView openShelf(int count) {
        BookShelfActivity shelf = screens.open(BookShelfActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookShelfActivity.class));
        GridView grid = shelf.findViewById(R.id.book_shelf_grid);
        // Polls until the grid reports exactly count books.
        Backend.await(() -> grid.getCount() == count);
        return grid;
    }

    /** Opens the reader at the cover, its download dialog, picks the row and starts. */
    private ReaderActivity downloadFromTheCoverTo(int row) {
        ReaderActivity reader = openReader();
        assertFalse(NovelCacheUtils.isChapterDownloaded("101", "2"));
        reader.findViewById(R.id.menu_view_group_download_menu_item).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        // Opened at its first page, the reader passes order_num "0" to the download dialog.
        assertEquals("0", intent.getStringExtra("order_num"));
        NovelDownLoadDialogActivity dialog = screens.open(NovelDownLoadDialogActivity.class, intent);
        ListView list = dialog.findViewById(R.id.novel_download_list);
        assertEquals(3, list.getCount());
        // Clicks the row with its view, position and id all equal to row.
        list.performItemClick(list.getChildAt(row), row, row);
        dialog.findViewById(R.id.novel_download_start).performClick();
        // Waits until the manager reports that no download is running.
        Backend.await(() -> !NovelDownLoadManager.Companion.getInstance().isDownLoad());
        return reader;
    }

    private List<String> downloadedOrders() {
        List<String> orders = new ArrayList<>();
        // Collects the order_num of each /download/dodownload request in the order recorded.
        backend.requests().stream().filter(r -> r.path.equals("/download/dodownload")).forEach(r -> orders.add(r.params.get("order_num")));
        return orders;
    }

    /** The reader at the cover, once its catalog is saved. */
    private ReaderActivity openReader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class).putExtra("novel_id", "101");
        ReaderActivity reader = screens.open(ReaderActivity.class, intent);
        ReaderView view = reader.findViewById(R.id.reader_view);
        Backend.await(() -> view.currentPageContents != null);
        // Waits until the catalog of 101 has been kept as well as the first page shown.
        Backend.await(() -> NovelCacheUtils.readCatalog("101") != null);
        return reader;
    }
}
