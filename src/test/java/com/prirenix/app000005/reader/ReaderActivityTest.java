/*
 * Tests the reader on book 101 through Robolectric activity controllers: page turning across
 * chapters, resuming where left, reading settings kept across a reopen, paid chapters and the
 * cached chapter files. open builds the reader with an optional chapter order and waits for a
 * first page; tap simulates a touch at a share of the width and runs the page-turn animation. Most
 * assertions read ReaderView.currentPageContents, whose pageType is 0 for text pages here, 1 for
 * the first page shown with no chapter given, and 5 or 7 for the paid pages. tearDown logs out,
 * since one test saves a user.
 */
package com.prirenix.app000005.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.bean.UserInfo;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The reader on the sample book 101 of the backend stand-in: chapters 1 and 2 free, 3 paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Clears the in-memory novel cache so each test starts without chapters held from a
        // previous one.
        NovelCacheUtils.clearNovelMemory();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        backend.stop();
    }

    @Test
    public void opensAtTheCoverTurnsPagesAcrossChaptersAndReopensWhereLeft() {
        ActivityController<ReaderActivity> controller = open(null);
        ReaderView view = controller.get().findViewById(R.id.reader_view);
        // Once /recommend/book has been requested, the opening page is asserted to have pageType
        // 1.
        Backend.await(() -> backend.last("/recommend/book") != null);
        assertEquals(1, view.currentPageContents.pageType);

        // A tap at 90% of the width turns forward; the first turn reaches chapter 1's text.
        tap(view, 0.9f);
        Backend.await(() -> view.currentPageContents.chapterOrder == 1 && view.currentPageContents.pageType == 0);
        assertFalse(view.currentPageContents.lines.isEmpty());
        // Turns at most 20 times and stops as soon as the chapter order leaves 1; each turn waits
        // for a text page in case the next chapter is still loading.
        for (int i = 0; i < 20 && view.currentPageContents.chapterOrder == 1; i++) {
            tap(view, 0.9f);
            Backend.await(() -> view.currentPageContents.pageType == 0);
        }
        assertEquals(2, view.currentPageContents.chapterOrder);
        assertEquals(0, view.currentPageContents.pageIndex);

        // A tap at 10% of the width turns back; from chapter 2 page 0 it lands on chapter 1's last
        // page.
        tap(view, 0.1f);
        assertEquals(1, view.currentPageContents.chapterOrder);
        assertTrue(view.currentPageContents.isLastPage);
        tap(view, 0.1f);
        // A second back turn gives a page index above 0, the position expected after reopening.
        int page = view.currentPageContents.pageIndex;
        assertTrue(page > 0);
        // Runs the full pause, stop, destroy sequence so the reader records its position before a
        // new one is built.
        controller.pause().stop().destroy();

        // With no chapter extra the new reader resumes at the recorded chapter and page instead of
        // the opening page.
        ReaderView reopened = open(null).get().findViewById(R.id.reader_view);
        Backend.await(() -> reopened.currentPageContents != null && reopened.currentPageContents.pageType == 0);
        assertEquals(1, reopened.currentPageContents.chapterOrder);
        assertEquals(page, reopened.currentPageContents.pageIndex);
    }

    @Test
    public void textSizeColourNightModeAndPageTurningAreKeptAcrossReopen() {
        ActivityController<ReaderActivity> controller = open(null);
        ReaderActivity reader = controller.get();
        Backend.await(() -> backend.last("/recommend/book") != null);
        // The size shown is read before the larger button is clicked, to compare after reopening.
        String size = ((TextView) reader.findViewById(R.id.menu_view_group_text_size_text_view)).getText().toString();
        reader.findViewById(R.id.menu_view_group_text_size_larger_menu_item).performClick();
        reader.findViewById(R.id.menu_view_group_color_setting_menu_item_2).performClick();
        reader.findViewById(R.id.reader_set_page_turning_setting_menu_item_1).performClick();
        reader.findViewById(R.id.menu_view_group_night_mode_menu_item).performClick();
        controller.pause().stop().destroy();

        ReaderActivity reopened = open(null).get();
        // One click on larger raises the shown size by exactly 1; a size of 18 would reopen as 19.
        assertEquals(Integer.parseInt(size) + 1, Integer.parseInt(((TextView) reopened.findViewById(R.id.menu_view_group_text_size_text_view)).getText().toString()));
        assertTrue(((CompoundButton) reopened.findViewById(R.id.menu_view_group_color_setting_menu_item_2)).isChecked());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.reader_set_page_turning_setting_menu_item_1)).isChecked());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.menu_view_group_night_mode_menu_item)).isChecked());
        ReaderView view = reopened.findViewById(R.id.reader_view);
        // The background colour expected with night mode on, read from the view's ColorDrawable.
        assertEquals(0xff272320, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void aPaidChapterShowsItsPayPageAndNoText() {
        ReaderActivity reader = open(3).get();
        ReaderView view = reader.findViewById(R.id.reader_view);
        // Opened directly at paid chapter 3 with no user saved, the reader shows pageType 5 with
        // no lines and the login button.
        Backend.await(() -> view.currentPageContents != null && view.currentPageContents.pageType == 5);
        assertTrue(view.currentPageContents.lines.isEmpty());
        assertTrue(reader.findViewById(R.id.need_charge_login_button).isShown());
        // Nothing is cached for the paid chapter.
        assertFalse(NovelCacheUtils.isChapterDownloaded("101", "3"));
    }

    @Test
    public void payAndContinueSendsBuyAndShowsTheTextTheServerGives() {
        UserInfo user = new UserInfo();
        user.userId = "42";
        user.token = "t42";
        AccountManager.getInstance().saveUserInfo(user);
        // First reply: empty content with show_consumption_remind 1 and paragraph_cost 30 against
        // egold 100; the reader shows pageType 7 with no text.
        backend.reply("/Book/read", "{\"code\":0,\"msg\":\"\",\"data\":{\"order_num\":3,\"before_order_num\":2,"
                + "\"next_order_num\":-1,\"title\":\"C3\",\"content\":[],\"show_pay\":0,\"has_login\":1,"
                + "\"show_consumption_remind\":1,\"paragraph_cost\":30,\"egold\":100}}");
        ReaderActivity reader = open(3).get();
        ReaderView view = reader.findViewById(R.id.reader_view);
        Backend.await(() -> view.currentPageContents != null && view.currentPageContents.pageType == 7);
        assertTrue(view.currentPageContents.lines.isEmpty());

        // The second reply is set before the click so the buy request receives the chapter text.
        backend.reply("/Book/read", "{\"code\":0,\"msg\":\"\",\"data\":{\"order_num\":3,\"before_order_num\":2,"
                + "\"next_order_num\":-1,\"title\":\"C3\",\"content\":[\"Bought text.\"],\"show_pay\":0,"
                + "\"has_login\":1,\"egold\":70}}");
        reader.findViewById(R.id.need_pay_continue_read).performClick();
        Backend.await(() -> view.currentPageContents.pageType == 0);
        // Some request carried buy "1".
        assertTrue(backend.requests().stream().anyMatch(r -> "1".equals(r.params.get("buy"))));
        assertTrue(view.currentPageContents.lines.get(0).text.contains("Bought"));
    }

    @Test
    public void savedChapterFilesAreNotPlainText() throws Exception {
        ReaderView view = open(1).get().findViewById(R.id.reader_view);
        Backend.await(() -> view.currentPageContents != null && view.currentPageContents.pageType == 0);
        String firstLine = view.currentPageContents.lines.get(0).text.trim();

        // The cache file for chapter 1 while no user is saved.
        File file = new File(Application.getInstance().getCacheDir(), "u/101/11.0");
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The saved bytes hold neither the first line nor the word "content", yet readChapter
        // returns the text, so the cache decodes what it writes.
        assertFalse(saved.contains(firstLine));
        assertFalse(saved.contains("content"));
        assertTrue(NovelCacheUtils.readChapter("101", "1").contains(firstLine));
    }

    /**
     * A null chapter order leaves the extra out, and the reader starts from its opening page or
     * the recorded position.
     */
    private ActivityController<ReaderActivity> open(Integer chapterOrder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("novel_id", "101");
        if (chapterOrder != null) {
            intent.putExtra(ReaderActivity.CHAPTER_ORDER_KEY, chapterOrder.intValue());
        }
        ActivityController<ReaderActivity> controller = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        ReaderView view = controller.get().findViewById(R.id.reader_view);
        // Waits only for some page to exist; callers wait for the page type they need.
        Backend.await(() -> view.currentPageContents != null);
        return controller;
    }

    /** A tap at the given share of the width, then the page-turn animation run to its end. */
    private static void tap(ReaderView view, float x) {
        // Down and up share the same point, with up 50 ms later, so the view receives a tap rather
        // than a drag.
        long now = SystemClock.uptimeMillis();
        float px = view.getWidth() * x;
        float py = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        // Ten 100 ms steps, one second in all, with computeScroll after each so the scroller
        // advances and the page turn finishes.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view.computeScroll();
        }
    }
}
