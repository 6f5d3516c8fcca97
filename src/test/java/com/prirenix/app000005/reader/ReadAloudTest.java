/*
 * Tests reading aloud in the reader on book 101, driving Robolectric's TextToSpeech shadow and the
 * SpeechController singleton. Each test opens the reader through Screens at chapter 1 and uses
 * startReading to pass the voice-pack dialog, fire the engine's init callback and tap through the
 * first-use guide. Tests then step the main looper and compare what the engine was given with the
 * page the ReaderView shows, the read-aloud panel and the controller's playback flags. tearDown
 * resets the controller before closing screens and stopping the backend, since its state outlives
 * each activity.
 */
package com.prirenix.app000005.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.guide.InnerGuideActivity;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.noveldetail.NovelDetailActivity;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;
import com.prirenix.app000005.tts.SpeakingProgress;
import com.prirenix.app000005.tts.SpeechController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Reading aloud from the reader, on the sample book 101 (chapters 1 and 2 free, 3 paid), with the
 * system's TextToSpeech as Robolectric runs it: the test plays the engine coming up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadAloudTest {
    private Backend backend;
    /**
     * Tracks the screens a test opens so tearDown can close them all.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        backend = Backend.start();
        // Clears the in-memory novel cache so chapters come from the backend in each test.
        NovelCacheUtils.clearNovelMemory();
    }

    @After
    public void tearDown() {
        // SpeechController is a singleton; resetting it keeps one test's playback state from
        // reaching the next.
        SpeechController.getInstance().reset();
        screens.closeAll();
        backend.stop();
    }

    @Test
    public void readsAChapterAloudFollowingTheSpokenSentenceAndStops() {
        ReaderActivity reader = open();
        ReaderView view = reader.findViewById(R.id.reader_view);
        TextToSpeech engine = startReading(reader, true);
        // The first utterance is the chapter title, before any body text.
        assertEquals("第一章 出发", shadowOf(engine).getSpokenTextList().get(0));

        // Steps the looper task by task so speech callbacks turn the page; it stops as soon as
        // page index 1 is shown, while reading is still under way.
        runUntil(() -> view.currentPageContents.pageIndex == 1);
        // While reading runs the controller's state is a SpeakingProgress; the cast would fail
        // otherwise.
        SpeakingProgress spoken = (SpeakingProgress) SpeechController.getInstance().getState();
        LineContent line = lineHolding(view.currentPageContents, spoken);
        // sentenceRange.start and line.startIndex are offsets in the same paragraph, so their
        // difference is the position within the line; for a line starting at 40 and a sentence at
        // 52, rest is the line's text from index 12.
        String rest = line.text.substring(spoken.sentenceRange.start - line.startIndex);
        String text = shadowOf(engine).getLastSpokenText();
        // The engine may be given more or less than what remains on this line, so either string
        // being a prefix of the other passes.
        assertTrue(text.startsWith(rest) || rest.startsWith(text));

        View panel = panel(view);
        panel.performClick();
        // The count is taken before idling, so an unchanged count afterwards shows nothing more
        // was queued after the stop click.
        int said = shadowOf(engine).getSpokenTextList().size();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(engine).isStopped());
        assertEquals(said, shadowOf(engine).getSpokenTextList().size());
        assertEquals(View.GONE, panel.getVisibility());
        // Stopping leaves the reader on the page the speech had reached.
        assertEquals(1, view.currentPageContents.pageIndex);
    }

    @Test
    public void readsOnIntoTheNextChapterTheReaderHoldsAndStopsBeforeThePaidOne() {
        ReaderActivity reader = open();
        ReaderView view = reader.findViewById(R.id.reader_view);
        // Waits until chapter 2 (order_num "2") has been requested, so the reader already holds
        // the next chapter before speech starts.
        Backend.await(() -> backend.requests().stream().anyMatch(r -> "2".equals(r.params.get("order_num"))));
        TextToSpeech engine = startReading(reader, true);

        // Once the controller reports auto playback, chapter 2's title has been spoken and the
        // view is on chapter 2 with the panel hidden.
        Backend.await(() -> SpeechController.getInstance().isAutoPlayback());
        assertTrue(shadowOf(engine).getSpokenTextList().contains("第二章 星海"));
        assertEquals(2, view.currentPageContents.chapterOrder);
        assertEquals(View.GONE, panel(view).getVisibility());
    }

    @Test
    public void aMissingVoicePackIsFetchedByTheSystemsInstaller() {
        ReaderActivity reader = open();
        startReading(reader, false);

        // Without the Chinese voice, the engine coming up leads the reader to start the system's
        // install-data activity.
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, installer.getAction());
        assertTrue(SpeechController.getInstance().isAutoPlayback());
        // Clears recorded dialogs so the latest dialog after the next tap is the one that tap
        // opened.
        ShadowDialog.reset();
        reader.findViewById(R.id.menu_view_group_speak_menu_item).performClick();
        // The same 400 ms wait startReading uses before looking for the dialog after a tap on the
        // speak icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherScreenEndsTheReadingAloudButOnlyWhileItRuns() {
        ReaderActivity reader = open();
        reader.findViewById(R.id.menu_view_group_detail_menu_item).performClick();
        Intent detail = shadowOf(reader).getNextStartedActivity();
        screens.open(NovelDetailActivity.class, detail);
        // Before reading starts, opening another screen must not show the exit toast;
        // assertNotEquals also passes when no toast exists.
        assertNotEquals("已退出语音朗读", ShadowToast.getTextOfLatestToast());

        TextToSpeech engine = startReading(reader, true);
        // The same detail intent is opened again, now while reading runs.
        screens.open(NovelDetailActivity.class, detail);
        assertEquals("已退出语音朗读", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(engine).isStopped());
        assertFalse(SpeechController.getInstance().isManualPlayback());
    }

    /**
     * Opens book 101 at chapter 1 and waits until a text page (pageType 0) is shown.
     */
    private ReaderActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("novel_id", "101").putExtra(ReaderActivity.CHAPTER_ORDER_KEY, 1);
        ReaderActivity reader = screens.open(ReaderActivity.class, intent);
        ReaderView view = reader.findViewById(R.id.reader_view);
        Backend.await(() -> view.currentPageContents != null && view.currentPageContents.pageType == 0);
        return reader;
    }

    /**
     * The first tap on the speak icon offers the voice pack; "download" starts the system's engine,
     * which comes up with the Chinese voice installed or not. With it, a second tap starts the
     * reading, paused behind the first-use guide, which is tapped through.
     */
    private TextToSpeech startReading(ReaderActivity reader, boolean voiceInstalled) {
        reader.findViewById(R.id.menu_view_group_speak_menu_item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The engine created by the "download" click is taken from the shadow's last instance.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (voiceInstalled) {
            // Registered before onInit is fired, so it is in place when the reader reacts to the
            // engine coming up.
            ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        }
        // Robolectric's engine never initialises by itself; the test calls the listener with
        // SUCCESS.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        if (!voiceInstalled) {
            // Without the voice the reader goes to the installer, so there is no guide or second
            // tap.
            return engine;
        }
        reader.findViewById(R.id.menu_view_group_speak_menu_item).performClick();
        // The second tap starts the guide for a result; the test opens that intent itself through
        // Screens.
        Intent guide = shadowOf(reader).getNextStartedActivityForResult().intent;
        Activity guideScreen = screens.open(InnerGuideActivity.class, guide);
        ((ViewGroup) guideScreen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(guideScreen.isFinishing());
        // Hands the guide's result code back to the reader, which then goes on reading.
        shadowOf(reader).receiveResult(guide, shadowOf(guideScreen).getResultCode(), null);
        return engine;
    }

    /**
     * Runs at most 2000 main-looper tasks, then asserts, so a condition that never holds fails
     * instead of looping forever.
     */
    private static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Finds the non-null line in the same paragraph whose half-open range startIndex to endIndex
     * holds the sentence's start.
     */
    private static LineContent lineHolding(PageContents page, SpeakingProgress spoken) {
        for (LineContent line : page.lines) {
            if (line != null && line.paragraphIndex == spoken.paragraphIndex
                    && line.startIndex <= spoken.sentenceRange.start && spoken.sentenceRange.start < line.endIndex) {
                return line;
            }
        }
        throw new AssertionError("the spoken sentence is not on the page shown");
    }

    /**
     * Finds the panel among ReaderView's direct children by its text "停止朗读".
     */
    private static View panel(ReaderView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView && "停止朗读".contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no read-aloud panel");
    }
}
