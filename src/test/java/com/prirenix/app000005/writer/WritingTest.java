/*
 * Robolectric tests cover the author tools: the works list, creating and editing a work, chapter
 * and draft lists, and the chapter editor. Drafts kept in WriterDraftStore survive between
 * screens. Each test gets its own backend, and some stop it at once to see how screens behave with
 * no replies. rows unwraps the HeaderViewListAdapter, so positions and counts cover only the data
 * rows. click moves the Robolectric clock one second before each tap, so no two taps share a clock
 * reading. The publish test taps twice without it.
 */
package com.prirenix.app000005.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.R;
import com.prirenix.app000005.personalcenter.ChapterListActivity;
import com.prirenix.app000005.personalcenter.CreateOrModifyActivity;
import com.prirenix.app000005.personalcenter.CreateSucceededActivity;
import com.prirenix.app000005.personalcenter.LabelActivity;
import com.prirenix.app000005.personalcenter.NovelListActivity;
import com.prirenix.app000005.personalcenter.bean.TagLabelBean;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.writer.model.DraftParagraph;
import com.prirenix.app000005.writer.model.WordCountShare;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WritingTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The cast needs the ListView to wrap its adapter for header or footer views; a list without
     * them throws ClassCastException here.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void myWorksListAndEachRowOpensItsLink() {
        NovelListActivity activity = Robolectric.buildActivity(NovelListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.novel_list);
        // One work comes from the works reply; its description joins the update date, chapter
        // count and word count with full-width spaces.
        Backend.await(() -> rows(list).getCount() == 1);
        View row = rows(list).getView(0, null, list);
        assertEquals("山海旧事", ((TextView) row.findViewById(R.id.novel_list_name_text_view)).getText().toString());
        assertEquals("2026-12-01更新　12章　3.6万字", ((TextView) row.findViewById(R.id.novel_list_desc_text_view)).getText().toString());

        // The row's modify button opens the edit screen with the work's id 301. The title bar's
        // right text opens the same screen without checking any id.
        row.findViewById(R.id.novel_list_item_modify_button).performClick();
        Intent modify = nextStarted();
        assertEquals(CreateOrModifyActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("301", modify.getStringExtra("novel_id"));

        activity.findViewById(R.id.common_title_bar_right_text_view).performClick();
        Intent create = nextStarted();
        assertEquals(CreateOrModifyActivity.class.getName(), create.getComponent().getClassName());
    }

    @Test
    public void createAWorkOnlyWithRulesTypeAndLabels() {
        CreateOrModifyActivity activity = Robolectric.buildActivity(CreateOrModifyActivity.class).setup().get();
        ListView types = activity.findViewById(R.id.work_type_list);
        Backend.await(() -> types.getAdapter().getCount() == 2);

        // Publishing checks in a fixed order: the rules box, then a work type, then at least one
        // label. Each failure shows a toast, read by bannerText, and sends nothing.
        click(activity.findViewById(R.id.tv_title_bar_right));
        assertEquals("请认真阅读发布规则并勾选", bannerText());
        ((android.widget.CheckBox) activity.findViewById(R.id.ctv_attention)).setChecked(true);
        click(activity.findViewById(R.id.tv_title_bar_right));
        assertEquals("请选择作品类型", bannerText());

        // the second row of the female types starts at the sixth tag
        click(types.getAdapter().getView(1, null, types).findViewById(R.id.work_type_text0));
        click(activity.findViewById(R.id.tv_title_bar_right));
        assertEquals("至少为作品添加1个标签哦", bannerText());
        assertNull(backend.last("/opus/novel_publish"));

        click(activity.findViewById(R.id.tv_add_lable));
        Intent pickLabels = nextStarted();
        assertEquals(LabelActivity.class.getName(), pickLabels.getComponent().getClassName());
        ArrayList<TagLabelBean.LabelBean> chosen = new ArrayList<>();
        chosen.add(new TagLabelBean.LabelBean(102, "轻松", "21"));
        Bundle result = new Bundle();
        result.putParcelableArrayList("lables", chosen);
        // receiveResult delivers what LabelActivity would return, under request code 1001: one
        // label, 102, which is sent as label_str "[102]".
        shadowOf(activity).receiveResult(pickLabels, 1001, new Intent().putExtras(result));
        ((EditText) activity.findViewById(R.id.et_name)).setText("新 作");

        click(activity.findViewById(R.id.tv_title_bar_right));
        // The tag_id 26 comes from the type tapped above. The space typed into the name is gone in
        // the sent novel_name.
        Backend.await(() -> backend.last("/opus/novel_publish") != null && activity.isFinishing());
        assertEquals("26", backend.last("/opus/novel_publish").params.get("tag_id"));
        assertEquals("[102]", backend.last("/opus/novel_publish").params.get("label_str"));
        assertEquals("新作", backend.last("/opus/novel_publish").params.get("novel_name"));
        Intent created = nextStarted();
        assertEquals(CreateSucceededActivity.class.getName(), created.getComponent().getClassName());
        // novel_id 302 is not in the request, so it comes from the publish reply.
        assertEquals("wandu://create_succeeded?novel_id=302&order_num=1", created.getStringExtra("schema"));
    }

    /**
     * Reads the toast's own view, so a toast without a custom view containing TextViewInfo would
     * fail with a NullPointerException.
     */
    private static String bannerText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    @Test
    public void editAWorkLoadsItAndSubmitsItsId() {
        CreateOrModifyActivity activity = Robolectric.buildActivity(CreateOrModifyActivity.class,
                new Intent().putExtra("novel_id", "301")).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        Backend.await(() -> "山海旧事".equals(name.getText().toString()));
        ((android.widget.CheckBox) activity.findViewById(R.id.ctv_attention)).setChecked(true);
        click(activity.findViewById(R.id.tv_title_bar_right));
        Backend.await(() -> backend.last("/opus/novel_publish") != null);
        assertEquals("301", backend.last("/opus/novel_publish").params.get("novel_id"));
        // The test chose no type, so tag_id 22 comes from the loaded work, and only the rules box
        // had to be checked.
        assertEquals("22", backend.last("/opus/novel_publish").params.get("tag_id"));
    }

    @Test
    public void chaptersAndDraftsListAndADraftIsDeleted() {
        // The draft is saved before the screen opens, so the draft list can show it with the title
        // and order_num 3 given here.
        WriterDraftStore.saveDraft("301", "5003", new DraftParagraph("3", "5003", "第三章 转", "草稿"));
        ChapterListActivity activity = Robolectric.buildActivity(ChapterListActivity.class,
                new Intent().putExtra("novel_id", "301")).setup().get();
        ListView list = activity.findViewById(R.id.paragraph_list);
        // The screen loads the published list twice (onCreate and onResume): both replies are let in first.
        Backend.await(() -> rows(list).getCount() == 2 && backend.count("/opus/paragraph_publish_list") == 2);
        // 300 ms more lets any late published-list reply land before switching to drafts, so it
        // cannot replace the draft list.
        Backend.settle(300);

        activity.findViewById(R.id.chapter_list_draft_button).performClick();
        Backend.await(() -> rows(list).getCount() == 1 && backend.last("/opus/paragraph_draft_list") != null);
        View row = rows(list).getView(0, null, list);
        assertEquals("第三章 转", ((TextView) row.findViewById(R.id.chapter_list_item_name_text_view)).getText().toString());

        row.findViewById(R.id.chapter_list_item_delete_button).performClick();
        // Deleting asks for confirmation, and tv_right confirms. That sends the draft's
        // paragraph_id and order_num and removes it from WriterDraftStore.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.await(() -> backend.last("/opus/delete_paragraph") != null
                && WriterDraftStore.loadDraft("301", "5003") == null);
        assertEquals("5003", backend.last("/opus/delete_paragraph").params.get("paragraph_id"));
        assertEquals("3", backend.last("/opus/delete_paragraph").params.get("order_num"));
    }

    @Test
    public void aChapterDraftSurvivesLeavingAndPublishingOpensThePublishPage() {
        // The same extras are used for both screens, so the second finds the draft kept under work
        // 301, chapter 5001.
        Intent start = new Intent().putExtra("novel_id", "301").putExtra("paragraph_id", "5001").putExtra("order_num", "1");
        ActivityController<WriterActivity> first = Robolectric.buildActivity(WriterActivity.class, start).setup();
        EditText content = first.get().findViewById(R.id.writer_content_edit_text);
        Backend.await(() -> content.getText().length() > 0);
        content.setText("改过的正文");
        // Destroying the screen after the text changed keeps it as a draft, which the next screen
        // shows instead of the server text.
        first.pause().stop().destroy();

        WriterActivity again = Robolectric.buildActivity(WriterActivity.class, start).setup().get();
        assertEquals("改过的正文", ((EditText) again.findViewById(R.id.writer_content_edit_text)).getText().toString());
        assertEquals("第一章 起", ((EditText) again.findViewById(R.id.writer_title_edit_text)).getText().toString());

        View publish = again.findViewById(R.id.common_title_bar_right_text_view);
        // Two taps come close together without the clock moving. The 300 ms settle below gives a
        // second request time to arrive, yet only one is counted.
        publish.performClick();
        publish.performClick();
        Backend.await(again::isFinishing);
        Backend.settle(300);
        assertEquals("a second tap sends nothing more", 1, backend.count("/opus/paragraph_publish"));
        assertEquals("改过的正文", backend.last("/opus/paragraph_publish").params.get("content"));
        Intent published = nextStarted();
        assertEquals(WriterPublishSuccess.class.getName(), published.getComponent().getClassName());
        assertEquals(6100, ((WordCountShare) published.getSerializableExtra("data")).wordsNum);
        // A successful publish clears the chapter's draft. The 6100 words from the reply reach the
        // success page.
        assertNull(WriterDraftStore.loadDraft("301", "5001"));

        Activity page = Robolectric.buildActivity(WriterPublishSuccess.class, published).setup().get();
        assertEquals("本月已码6100字", ((TextView) page.findViewById(R.id.words)).getText().toString());
    }

    /** With the backend down, the label picker still opens for a work being edited, and closes itself without candidates. */
    @Test
    public void labelPickerOpensBeforeTheWorkLoads() {
        // Stopping the backend first means no work loads, yet the label picker still starts; with
        // no candidates, LabelActivity finishes during setup.
        backend.stop();
        CreateOrModifyActivity activity = Robolectric.buildActivity(CreateOrModifyActivity.class,
                new Intent().putExtra("novel_id", "301")).setup().get();
        click(activity.findViewById(R.id.tv_add_lable));
        Intent pickLabels = nextStarted();
        assertEquals(LabelActivity.class.getName(), pickLabels.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(LabelActivity.class, pickLabels).setup().get().isFinishing());
    }

    /** Leaving a chapter before its text arrives keeps no empty draft, so the next visit loads the text. */
    @Test
    public void leavingBeforeTheChapterLoadsKeepsNoEmptyDraft() {
        backend.stop();
        Intent start = new Intent().putExtra("novel_id", "301").putExtra("paragraph_id", "5001").putExtra("order_num", "1");
        // With the backend down the text never arrives, and destroying the screen leaves no draft
        // for 301/5001.
        Robolectric.buildActivity(WriterActivity.class, start).setup().pause().stop().destroy();
        assertNull(WriterDraftStore.loadDraft("301", "5001"));
    }

    /** A pull on the chapter list ends when its reply arrives, so the next pull asks again. */
    @Test
    public void chapterListRefreshEndsSoTheNextPullAsksAgain() {
        ChapterListActivity activity = Robolectric.buildActivity(ChapterListActivity.class,
                new Intent().putExtra("novel_id", "301")).setup().get();
        XListView list = activity.findViewById(R.id.paragraph_list);
        // The screen's start-up loads make two requests, so the first pull is the third and the
        // second the fourth. If a refresh never ended, the second pull would send nothing, and
        // await would fail after 10 s.
        pullAndAwait(list, 3);
        pullAndAwait(list, 4);
    }

    private void pullAndAwait(XListView list, long asked) {
        // Besides the count, at least 300 ms must pass, so the previous reply has been applied and
        // its refresh ended before the next pull.
        long settled = System.currentTimeMillis() + 300;
        Backend.await(() -> backend.count("/opus/paragraph_publish_list") == asked - 1 && System.currentTimeMillis() > settled);
        list.startRefresh();
        Backend.await(() -> backend.count("/opus/paragraph_publish_list") == asked);
    }
}
