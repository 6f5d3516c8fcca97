/*
 * Tests the book review screen and the review writer with a logged-in user and the community-norm
 * preference already set. The first test switches from hot to all reviews, likes a review and
 * opens its detail. The second writes a review from the list and checks that the writer refuses to
 * send without a rating. It then hands the writer's OK result back to the list and counts that the
 * list reloads once. The third checks the same refusal when there is a rating but no text.
 */
package com.prirenix.app000005.novelcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.personalcenter.CommentDetailActivity;
import com.prirenix.app000005.testutil.Backend;
import com.prirenix.app000005.testutil.Screens;
import com.prirenix.app000005.testutil.Texts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NovelCommentsActivityTest {
    private final Screens screens = new Screens();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Done before any screen opens, so every screen in these tests sees a logged-in account
        // and the community-norm flag already true.
        Screens.logIn();
        PreferenceUtils.putBoolean("CommunityNorm", true);
    }

    @After
    public void tearDown() {
        screens.closeAll();
        backend.stop();
        // The account is application-wide state, so it is cleared after each test and does not
        // carry over to other test classes.
        AccountManager.getInstance().logout();
    }

    /**
     * type selects the opening tab through COMMENT_TYPE; each test here passes 0, which loads
     * hot_list_v2 first.
     */
    private NovelCommentsActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelCommentsActivity.class)
                .putExtra("novel_id", "101").putExtra("NOVEL_NAME", "星河长歌").putExtra("COVER_Url", "")
                .putExtra("NOVEL_RATING", 4.5f).putExtra("COMMENT_TYPE", type);
        return screens.open(NovelCommentsActivity.class, intent);
    }

    @Test
    public void hotAndAllReviewsLikeAndDetail() {
        NovelCommentsActivity activity = open(0);
        ListView list = activity.findViewById(R.id.comments_list_view);
        // Waits until a hot review's reward line has been rendered.
        Backend.await(() -> Texts.rows(list).contains("打赏100书豆"));
        assertEquals("new", backend.last("/Comment/hot_list_v2").params.get("type"));

        // Switching to all reviews changes the title and loads the full list.
        activity.findViewById(R.id.comments_all_radio_button).performClick();
        Backend.await(() -> Texts.rows(list).contains("刚开始看，很期待后面的剧情。"));
        assertEquals("全部书评", ((TextView) activity.findViewById(R.id.comments_title_text_view)).getText().toString());

        // the first review as the list shows it
        Backend.await(() -> list.getChildCount() > 1 && Texts.of(list.getChildAt(1)).contains("刚开始看"));
        // Child 0 is the list's header, so child 1 is the first review shown.
        View first = list.getChildAt(1);
        TextView like = first.findViewById(R.id.comments_item_like_button);
        like.performClick();
        // The like count text turns to 1 once the server answers, and the request names the
        // review's id, 4.
        Backend.await(() -> "1".contentEquals(like.getText()));
        assertEquals("4", backend.last("/Comment/zan").params.get("comment_id"));

        // A row click starts the detail screen for result, so its intent is read from the
        // for-result queue and not the plain one.
        list.performItemClick(first, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("commentId"));
    }

    @Test
    public void aWrittenReviewIsPostedAndTheListReloadsOnce() {
        NovelCommentsActivity comments = open(0);
        // Waits for the first hot list request before starting the writer.
        Backend.await(() -> backend.last("/Comment/hot_list_v2") != null);
        comments.findViewById(R.id.tv_write_comment).performClick();
        // The writer is started for result, and this recorded request is used both to open the
        // writer and later to deliver its result.
        ShadowActivity.IntentForResult write = shadowOf(comments).getNextStartedActivityForResult();
        assertEquals("星河长歌", write.intent.getStringExtra(WriteCommentActivity.NOVEL_NAME_KEY));

        WriteCommentActivity writer = screens.open(WriteCommentActivity.class, write.intent);
        ((EditText) writer.findViewById(R.id.write_comment_edit_text)).setText("很好看");
        // With text but no rating, the send is refused with a toast and no add request goes out.
        writer.findViewById(R.id.common_title_bar_right_text_view).performClick();
        assertEquals("请输入评分和评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/Comment/add"));

        ((RatingBar) writer.findViewById(R.id.write_comment_rating_bar)).setRating(4);
        writer.findViewById(R.id.common_title_bar_right_text_view).performClick();
        // The writer finishes itself once the add has gone through; the rating is sent as a float
        // string, so 4 becomes 4.0.
        Backend.await(writer::isFinishing);
        assertEquals("4.0", backend.last("/Comment/add").params.get("star_num"));
        assertEquals("很好看", backend.last("/Comment/add").params.get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(writer).getResultCode());

        // Hands the writer's OK result to the list under the same request the list made.
        shadowOf(comments).receiveResult(write.intent, Activity.RESULT_OK, null);
        ListView list = comments.findViewById(R.id.comments_list_view);
        Backend.await(() -> Texts.rows(list).contains("刚开始看，很期待后面的剧情。"));
        // Exactly one new_list_v2 request follows the result, and the list then holds three
        // reviews besides its header and footer.
        assertEquals(1, backend.count("/Comment/new_list_v2"));
        assertEquals(3, list.getAdapter().getCount() - 2);
    }

    @Test
    public void withoutTextNothingIsSent() {
        // Opened directly with only a novel id; a rating of 3 with empty text still gets the same
        // toast and no add request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class).putExtra("novel_id", "101");
        WriteCommentActivity writer = screens.open(WriteCommentActivity.class, intent);
        ((RatingBar) writer.findViewById(R.id.write_comment_rating_bar)).setRating(3);
        writer.findViewById(R.id.common_title_bar_right_text_view).performClick();
        assertEquals("请输入评分和评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/Comment/add"));
    }
}
