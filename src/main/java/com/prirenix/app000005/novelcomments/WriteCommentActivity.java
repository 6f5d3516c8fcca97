/*
 * Lets a logged-in user rate a novel with whole stars and write a comment, then posts both to
 * /Comment/add. onCreate fills the novel header from the intent and starts the login screen if no
 * account is logged in. Leaving login without RESULT_OK closes this screen as cancelled. The
 * publish button is highlighted only while isInputValid holds, and tapping it while invalid just
 * shows a toast. On success the screen returns RESULT_OK and, unless the activity beneath it is
 * the comment list, opens that list on its all tab.
 */
package com.prirenix.app000005.novelcomments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.ActivityStack;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.reward.model.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class WriteCommentActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    /**
     * The same keys as NovelCommentsActivity's constants.
     */
    public static final String COVER_URL_KEY = "COVER_Url";
    public static final String NOVEL_NAME_KEY = "NOVEL_NAME";
    public static final String AUTHOR_KEY = "AUTHOR";
    public static final String NOVEL_RATING_KEY = "NOVEL_RATING";
    
    /**
     * Pairs the login launch in onCreate with the check in onActivityResult.
     */
    private static final int LOGIN_REQUEST_CODE = 1;

    private String novelId;
    private String coverUrl;
    private String novelName;
    private String author;
    /**
     * The novel's overall rating from the intent, passed on to the comment list after a post; the
     * user's stars come from ratingBar instead.
     */
    private float rating;
    private TextView publishButton;
    private RatingBar ratingBar;
    private EditText contentEditText;
    private TextView lengthTextView;
    private ImageView coverImageView;
    private TextView novelNameTextView;
    private TextView authorTextView;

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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.setupStatusBar();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.novel_comments_write_comment_activity);

        TextView titleBarLeftTextView = findViewById(R.id.common_title_bar_left_text_view);
        titleBarLeftTextView.setText("取消");
        titleBarLeftTextView.setVisibility(View.VISIBLE);
        titleBarLeftTextView.setOnClickListener(this);

        TextView titleBarTitleTextView = findViewById(R.id.common_title_bar_title_text_view);
        titleBarTitleTextView.setText("书评");

        this.publishButton = findViewById(R.id.common_title_bar_right_text_view);
        this.publishButton.setText("发表");
        this.publishButton.setOnClickListener(this);
        // Grey until isInputValid holds; the rating and text listeners recolor it on every change.
        this.publishButton.setTextColor(this.getResources().getColor(R.color.c_999999));
        this.publishButton.setVisibility(View.VISIBLE);

        ratingBar = this.findViewById(R.id.write_comment_rating_bar);
        // Whole stars only, so star_num goes out as, e.g., "4.0".
        ratingBar.setStepSize(1.0f);
        ratingBar.setOnRatingBarChangeListener(this);
        this.contentEditText = this.findViewById(R.id.write_comment_edit_text);
        contentEditText.addTextChangedListener(this);
        this.lengthTextView = this.findViewById(R.id.write_comment_available_text_length_text_view);

        this.coverImageView = this.findViewById(R.id.write_comment_novel_cover_image_view);
        this.novelNameTextView = this.findViewById(R.id.write_comment_novel_name_text_view);
        this.authorTextView = this.findViewById(R.id.write_comment_author_text_view);

        // The novel id comes under the literal key "novel_id", as in NovelCommentsActivity.
        this.novelId = getIntent().getStringExtra("novel_id");
        this.coverUrl = getIntent().getStringExtra(COVER_URL_KEY);
        this.novelName = getIntent().getStringExtra(NOVEL_NAME_KEY);
        this.author = getIntent().getStringExtra(AUTHOR_KEY);
        this.rating = getIntent().getFloatExtra(NOVEL_RATING_KEY, 0.0f);

        ImageLoader.displayImageAlways(coverImageView, coverUrl, R.drawable.common_image_not_loaded_30_40);
        this.novelNameTextView.setText(this.novelName);
        this.authorTextView.setText(this.author);

        // Login runs on top of this screen; onActivityResult closes this screen unless login
        // returns RESULT_OK.
        if (!AccountManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, LOGIN_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED tells the caller nothing was posted, so NovelCommentsActivity does not
        // reload.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_bar_left_text_view:
                // Cancel returns RESULT_CANCELED, so the comment list skips its reload.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.common_title_bar_right_text_view:
                // Needs at least one star and non-empty text; otherwise no request is sent.
                if (!this.isInputValid()) {
                    ToastUtils.showToast("请输入评分和评论内容");
                    break;
                }

                // The loading view is hidden again in the callback's onFinish.
                showLoading();
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("novel_id", this.novelId);
                parameters.put("star_num", Float.toString(this.ratingBar.getRating()));
                // The text is sent as typed, without trimming.
                parameters.put("content", this.contentEditText.getText().toString());

                ApiRequest request = new ApiRequest("/Comment/add");
                request.post(parameters, new JsonParseLogger<ApiResponse>() {
                    @Override
                    public void onSuccess(@NonNull ApiResponse data) {
                        // Shows the server's message, if any, before leaving.
                        if (!TextUtils.isEmpty(data.message)) {
                            ToastUtils.showToast(data.message);
                        }

                        // Open the comment list unless it is the activity below this one
                        Activity nextAct = ActivityStack.getActivities().get(ActivityStack.getActivities().size() - 2);
                        if (nextAct == null || !(nextAct instanceof NovelCommentsActivity)) {
                            Intent intent = new Intent();
                            intent.setClass(WriteCommentActivity.this, NovelCommentsActivity.class);
                            // Forwards the same header extras this screen received, including the
                            // overall rating.
                            intent.putExtra("novel_id", novelId);
                            intent.putExtra(NovelCommentsActivity.COVER_URL_KEY, coverUrl);
                            intent.putExtra(NovelCommentsActivity.NOVEL_NAME_KEY, novelName);
                            intent.putExtra(NovelCommentsActivity.AUTHOR_KEY, author);
                            intent.putExtra(NovelCommentsActivity.NOVEL_RATING_KEY, rating);
                            // Type 1 makes the opened list start on its all tab rather than the
                            // hot tab.
                            intent.putExtra(NovelCommentsActivity.COMMENT_TYPE_KEY, 1);
                            startActivity(intent);
                        }
                        // When the caller is NovelCommentsActivity, RESULT_OK makes it show its
                        // all tab from the first page.
                        setResult(RESULT_OK);
                        // Finishing leaves either the existing list below or the newly opened one
                        // on top.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }
                });
                break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Recomputes the publish color, e.g. clearing the stars greys the button again even with
        // text present.
        this.publishButton.setTextColor(this.getResources().getColor( this.isInputValid() ? R.color.c_fce059 : R.color.c_999999));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        this.publishButton.setTextColor(this.getResources().getColor( this.isInputValid() ? R.color.c_fce059 : R.color.c_999999));
        // Shows the characters left out of 500, e.g. 120 typed gives 380.
        this.lengthTextView.setText(Integer.toString(500 - s.length()));
    }

    /**
     * Both inputs are read live from the views, so the button color and the publish check use the
     * same state.
     */
    private boolean isInputValid() {
        return this.ratingBar.getRating() > 0 && this.contentEditText.getText().length() > 0;
    }
}
