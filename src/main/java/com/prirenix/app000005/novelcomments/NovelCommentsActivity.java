/*
 * Shows a novel's header (cover, name, rating) above a comment list with hot and all tabs, and
 * opens the writer for new comments. Checking a tab clears the adapter and calls loadComments.
 * loadComments sends a first-page request when the adapter is empty; otherwise it sends a
 * next-page request keyed on the last comment's id and reply time. Pages are appended to what the
 * adapter holds, and each request carries a generation number so answers to superseded requests
 * are dropped. Returning from the writer with RESULT_OK switches to, or reloads, the all tab.
 */
package com.prirenix.app000005.novelcomments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.CommunityNormDialog;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.LoginChecker;
import com.prirenix.app000005.novel.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import platform.http.callback.ResponseCallback;

/**
 * Comment list with hot and all tabs. onRefresh() restarts the checked tab from its first page, and
 * onLoadMore() appends that tab's next page.
 */
public class NovelCommentsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, XListView.IXListViewListener {

    /**
     * The same keys as WriteCommentActivity's constants. The novel id travels under the literal
     * "novel_id".
     */
    public static final String COVER_URL_KEY = "COVER_Url";
    public static final String NOVEL_NAME_KEY = "NOVEL_NAME";
    public static final String AUTHOR_KEY = "AUTHOR";
    public static final String NOVEL_RATING_KEY = "NOVEL_RATING";
    public static final String COMMENT_TYPE_KEY = "COMMENT_TYPE";
    public static final String LINK_KEY = "LINK";

    /**
     * Matches the writer's result in onActivityResult; other request codes are ignored there.
     */
    private static final int WRITE_COMMENT_REQUEST_CODE = 1;

    private String novelId;
    private String coverUrl;
    private String novelName;
    private String author;

    private TextView commentsTitleTextView;
    private RadioButton hotRadioButton;
    private RadioButton allRadioButton;
    private XListView commentListView;
    private CommentListAdapter commentAdapter;
    /**
     * Raised on every loadComments call; callbacks compare their captured copy and drop the
     * response if a newer request has started, e.g. hot request 3 answered after the switch to all
     * made request 4.
     */
    private int requestGeneration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.setupStatusBar();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.novel_comments_activity);

        ImageButton titleBarLeftButton = findViewById(R.id.common_title_bar_left_button);
        titleBarLeftButton.setOnClickListener(this);

        TextView titleBarTitleTextView = findViewById(R.id.common_title_bar_title_text_view);
        titleBarTitleTextView.setText("书评");

        findViewById(R.id.rl_comment_list_head).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                // Routes to the link the caller passed under LINK_KEY.
                PushRouter.route(NovelCommentsActivity.this, getIntent().getStringExtra(LINK_KEY));
            }
        });
        findViewById(R.id.tv_write_comment).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                // Opens the writer at once when LoginChecker.haveShown() is true; otherwise only
                // after the dialog reports onPassed.
                if (LoginChecker.haveShown()) {
                    openWriteComment();
                } else {
                    LoginChecker.showDialog(NovelCommentsActivity.this, null, new CommunityNormDialog.CommunityNormCallback() {
                        @Override
                        public void onPassed() {
                            openWriteComment();
                        }
                    });
                }
            }
        });
        this.commentsTitleTextView = this.findViewById(R.id.comments_title_text_view);

        this.hotRadioButton = this.findViewById(R.id.comments_hot_radio_button);
        this.hotRadioButton.setOnCheckedChangeListener(this);
        this.allRadioButton = this.findViewById(R.id.comments_all_radio_button);
        this.allRadioButton.setOnCheckedChangeListener(this);

        ImageView novelCoverImageView = findViewById(R.id.comments_novel_cover_image_view);
        TextView novelNameTextView = findViewById(R.id.comments_novel_name_text_view);
        RatingBar novelRatingBar = findViewById(R.id.comments_novel_rating_bar);
        View noRatingTextView = findViewById(R.id.comments_no_rating_text_view);

        this.commentListView = findViewById(R.id.comments_list_view);
        this.commentListView.setPullRefreshEnable(true);
        // Load-more starts enabled; loadComments turns it off after an empty page and back on for
        // each first-page request.
        this.commentListView.setPullLoadEnable(true);
        this.commentListView.setXListViewListener(this);

        this.novelId = getIntent().getStringExtra("novel_id");
        this.coverUrl = getIntent().getStringExtra(COVER_URL_KEY);
        this.novelName = getIntent().getStringExtra(NOVEL_NAME_KEY);
        this.author = getIntent().getStringExtra(AUTHOR_KEY);
        float novelRating = getIntent().getFloatExtra(NOVEL_RATING_KEY, 0.0f);

        ImageLoader.displayImageAlways(novelCoverImageView, this.coverUrl, R.drawable.common_image_not_loaded_30_40);
        novelNameTextView.setText(this.novelName);
        // A rating of exactly 0 counts as none: the bar goes INVISIBLE, keeping its space, and the
        // no-rating text shows instead.
        if (novelRating == 0) {
            novelRatingBar.setVisibility(RatingBar.INVISIBLE);
            noRatingTextView.setVisibility(View.VISIBLE);
        } else {
            novelRatingBar.setVisibility(RatingBar.VISIBLE);
            novelRatingBar.setRating(novelRating);
            noRatingTextView.setVisibility(View.INVISIBLE);
        }

        // The adapter must exist before a tab is checked below, because checking fires
        // onCheckedChanged, which uses it.
        this.commentAdapter = new CommentListAdapter(this);
        this.commentListView.setAdapter(this.commentAdapter);
        this.commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header takes the first position
                commentAdapter.openCommentDetail(position - 1);
            }
        });

        // Type 1 opens the all tab and any other value opens the hot tab; the check fires
        // onCheckedChanged, which makes the first load, so no separate load call is needed.
        int type = getIntent().getIntExtra(COMMENT_TYPE_KEY, 0);
        if (type == 1) {
            this.allRadioButton.setChecked(true);
        } else {
            this.hotRadioButton.setChecked(true);
        }
    }

    // Draws the content below the status bar on a black background
    private void setupStatusBar() {
        ViewGroup rootView = findViewById(android.R.id.content);
        rootView.setBackgroundColor(getResources().getColor(R.color.c_000000));
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        rootView.setPadding(0, statusBarHeight, 0, 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a new comment, show the all tab from its first page. If that tab was already
        // checked, setChecked fires no change, and onRefresh() does the reload; otherwise
        // onCheckedChanged does it.
        if (requestCode == WRITE_COMMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            if (this.allRadioButton.isChecked()) {
                this.onRefresh();
            } else {
                this.allRadioButton.setChecked(true);
            }
        }
    }

    /**
     * Passes on the novel's id, cover, name and author; started for a result so onActivityResult
     * can reload after a post.
     */
    private void openWriteComment() {
        Intent intent = new Intent();
        intent.setClass(NovelCommentsActivity.this, WriteCommentActivity.class);
        intent.putExtra("novel_id", novelId);
        intent.putExtra(WriteCommentActivity.COVER_URL_KEY, coverUrl);
        intent.putExtra(WriteCommentActivity.NOVEL_NAME_KEY, novelName);
        intent.putExtra(WriteCommentActivity.AUTHOR_KEY, author);
        startActivityForResult(intent, WRITE_COMMENT_REQUEST_CODE);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's back button is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.common_title_bar_left_button:
                this.finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so only the newly checked tab loads. Clearing the adapter first
        // makes loadComments send a first-page request.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.comments_hot_radio_button:
                    this.commentsTitleTextView.setText("热门书评");
                    this.commentAdapter.setComments(null);
                    this.loadComments(0);
                    break;
                case R.id.comments_all_radio_button:
                    this.commentsTitleTextView.setText("全部书评");
                    this.commentAdapter.setComments(null);
                    this.loadComments(1);
                    break;
            }
        }
    }

    private void loadComments(int type) {
        String url;
        if (type == 0) {
            url = "/Comment/hot_list_v2";
        } else {
            url = "/Comment/new_list_v2";
        }

        // The adapter's current rows decide the page: none means the first page, otherwise the
        // cursor comes from the last row.
        ArrayList<Comment> oldData = this.commentAdapter.getComments();

        Map<String, String> parameters = new HashMap<>();
        parameters.put("novel_id", this.novelId);
        if (oldData == null || oldData.size() == 0) {
            parameters.put("type", "new");
            // A fresh first page re-enables the load-more that an earlier empty page may have
            // turned off.
            this.commentListView.setPullLoadEnable(true);
        } else {
            parameters.put("type", "next");
            // The last shown comment's id and reply time mark where the next page starts.
            parameters.put("last_comment_id", oldData.get(oldData.size() - 1).commentId);
            parameters.put("last_reply_time", oldData.get(oldData.size() - 1).lastReplyTime);
        }

        final int generation = ++this.requestGeneration;
        ApiRequest request = new ApiRequest(url);
        request.get(parameters, new ResponseCallback<Comment>() {

            @Override
            public void onListSuccess(@NonNull ArrayList<Comment> data) {
                // A newer loadComments call has started since this one, so this data would mix
                // into the wrong list.
                if (generation != requestGeneration) {
                    return;
                }
                // An empty page means the end is reached, so pull-up loading is switched off; the
                // empty list still goes to the adapter below.
                if (data.size() == 0) {
                    commentListView.setPullLoadEnable(false);
                }
                // Read again at response time rather than reusing the request-time oldData, then
                // prepended, e.g. 20 rows shown plus a page of 20 gives 40 rows.
                ArrayList<Comment> oldData = commentAdapter.getComments();
                if (oldData != null && oldData.size() > 0) {
                    data.addAll(0, oldData);
                }
                commentAdapter.setComments(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // A stale request leaves the indicators alone; the newer request will stop them.
                if (generation != requestGeneration) {
                    return;
                }
                // Both indicators are stopped because the same path serves pull-to-refresh and
                // load-more.
                commentListView.stopRefresh(true);
                commentListView.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Emptying the adapter makes loadComments fetch the checked tab's first page.
        this.commentAdapter.setComments(null);
        this.loadComments(this.hotRadioButton.isChecked() ? 0 : 1);
    }

    @Override
    public void onLoadMore() {
        // The adapter is not cleared, so the request continues after its last comment; with
        // nothing shown yet, it fetches the first page instead.
        this.loadComments(this.hotRadioButton.isChecked() ? 0 : 1);
    }
}
