/*
 * Shows a novel's detail page as one list. The novel id comes from the intent; loadNovelDetail
 * fetches the detail and hands it to NovelDetailListAdapter, which builds the rows. Reward, follow
 * and bookshelf actions need a login: a logged-out user is sent to LoginActivity for a result, and
 * onActivityResult picks the action back up from the request code. An EmptyBean posted on EventBus
 * also reloads the page, between the register in onCreate and the unregister in onDestroy.
 * novelDetail is null while a load is pending, and the actions that use it check for that.
 */
package com.prirenix.app000005.noveldetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.callback.SimpleCallback;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ActivityLauncher;
import com.prirenix.app000005.common.utils.FollowUtils;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.novel.EmptyBean;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.personalcenter.LoginActivity;
import com.prirenix.app000005.reward.ChooseRewardMoneyActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import platform.http.result.ErrorResult;
import platform.http.result.FailureResult;

public class NovelDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    static final int REQUEST_CODE_OTHER = 2;
    /**
     * Each request code tells onActivityResult what to do after a successful login: add to the
     * bookshelf, open the reward page, or reload the detail.
     */
    private static final int REQUEST_CODE_ADD_BOOKSHELF = 1;
    private static final int REQUEST_CODE_REWARD = 3;
    private static final int REQUEST_CODE_RELOAD = 4;
    private NovelDetailListAdapter listAdapter;
    /**
     * Reset to null at the start of each load and set only on success, so actions started in
     * between find no detail.
     */
    private NovelInfo novelDetail;
    private ListView listView;
    private String novelId;
    private View backToTopButton;
    private TextView rewardTotalView;
    private LinearLayout reloadLayout;
    private LinearLayout noBookLayout;
    View footView;
    TextView footContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView. It pads the content root by the system
        // status bar height, so the page sits below the status bar while the window is laid out
        // without limits.
        setupStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_detail_activity);

        ImageView leftButton = (ImageView) findViewById(R.id.common_title_bar_left_button);
        leftButton.setOnClickListener(this);

        ImageView rightButton = (ImageView) findViewById(R.id.common_title_bar_right_button);
        rightButton.setOnClickListener(this);

        listAdapter = new NovelDetailListAdapter(this);
        listView = (ListView) findViewById(R.id.novel_detail_list_view);
        listView.setOnScrollListener(this);
        reloadLayout = (LinearLayout) findViewById(R.id.ll_reload);
        // The reload layout is shown after a network failure. Tapping it retries the same load.
        reloadLayout.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                loadNovelDetail();
            }
        });
        footView = LayoutInflater.from(this).inflate(R.layout.novel_detail_activity_footview, null);
        footContent = (TextView) footView.findViewById(R.id.tv_novel_foot_content);

        // The footer is added before setAdapter; on older Android versions a footer added after
        // the adapter is set fails.
        listView.addFooterView(footView);

        listView.setAdapter(listAdapter);

        rewardTotalView = (TextView) findViewById(R.id.reward_total_text_view);
        View rewardButton = findViewById(R.id.reward_button);
        rewardButton.setOnClickListener(this);

        // The id comes only from the "novel_id" extra and is sent as it is with every load.
        novelId = getIntent().getStringExtra("novel_id");

        loadNovelDetail();

        backToTopButton = findViewById(R.id.essence_channel_back_to_list_top_button);
        backToTopButton.setOnClickListener(this);

        noBookLayout = (LinearLayout) findViewById(R.id.ll_book_no);

        // Paired with the unregister in onDestroy so a finished activity stops reloading on
        // events.
        EventBus.getDefault().register(this);
    }

    private void setupStatusBar() {
        ViewGroup view = (ViewGroup) findViewById(android.R.id.content);
        view.setBackgroundColor(getResources().getColor(R.color.c_000000));
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        view.setPadding(0, statusBarHeight, 0, 0);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK resumes an action. A cancelled login leaves the page as it was.
        if (requestCode == REQUEST_CODE_ADD_BOOKSHELF && resultCode == Activity.RESULT_OK) {
            addToBookshelf();
        } else if (requestCode == REQUEST_CODE_REWARD && resultCode == Activity.RESULT_OK) {
            openRewardPage();
        } else if (requestCode == REQUEST_CODE_RELOAD && resultCode == Activity.RESULT_OK) {
            loadNovelDetail();
        }
    }

    /**
     * The main-thread handler name means EventBus delivers here on the UI thread. Any posted
     * EmptyBean reloads the whole detail.
     */
    public void onEventMainThread(EmptyBean event) {
        loadNovelDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing novelDetail first means taps during the reload do nothing. The list also jumps back
     * to the first row.
     */
    private void loadNovelDetail() {
        showLoading();
        novelDetail = null;
        listView.setSelection(0);

        Map<String, String> params = new HashMap();
        params.put("novel_id", novelId);
        ApiRequest request = new ApiRequest("/Book/detail_v2");
        request.get(params, new JsonParseLogger<NovelInfo>() {
            @Override
            public void onSuccess(NovelInfo data) {
                novelDetail = data;
                listAdapter.setNovel(novelDetail);
                //show foot note
                showFootNote(data);
                reloadLayout.setVisibility(View.GONE);
                // Badge example: a total of 0 or less hides it, 42 shows "42", and 150 shows
                // "99+".
                if (novelDetail.rewardTotal <= 0) {
                    rewardTotalView.setVisibility(View.INVISIBLE);
                } else if (novelDetail.rewardTotal < 100) {
                    rewardTotalView.setText(novelDetail.rewardTotal + "");
                    rewardTotalView.setVisibility(View.VISIBLE);
                } else {
                    rewardTotalView.setText("99+");
                    rewardTotalView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(ErrorResult error) {
                // Error code 20001 shows noBookLayout instead of the default error handling. Any
                // other code goes to the superclass.
                if (error.code == 20001) {
                    noBookLayout.setVisibility(View.VISIBLE);
                } else {
                    super.onError(error);
                }
            }

            @Override
            protected void onFailure(FailureResult error) {
                super.onFailure(error);
                // Network failures, unlike errors, show the reload layout so the user can retry.
                reloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success, error or failure, so the loading state ends in every case.
                NovelDetailActivity.this.hideLoading();
            }
        });
    }

    private void showFootNote(NovelInfo data) {
        if (TextUtils.isEmpty(data.copyright)) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
            footContent.setText(data.copyright);
        }
    }

    /**
     * When logged out, the login returns with REQUEST_CODE_REWARD, and onActivityResult then opens
     * the reward page directly.
     */
    void onRewardClick() {
        if (AccountManager.getInstance().isLoggedIn()) {
            openRewardPage();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_REWARD);
        }
    }

    /**
     * Does nothing until a detail has loaded. It passes the book's name, id and author to the
     * reward screen.
     */
    private void openRewardPage() {
        if (novelDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putString("novelName", novelDetail.novelName);
            bundle.putString("novelId", novelDetail.novelId);
            bundle.putString("novelAuthor", novelDetail.authorName);
            ActivityLauncher.launch(this, ChooseRewardMoneyActivity.class, bundle);
        }
    }

    /**
     * After logging in, the page reloads instead of toggling. The follow state then comes fresh
     * from the server for the new account.
     */
    void onFollowClick() {
        if (AccountManager.getInstance().isLoggedIn()) {
            toggleAuthorFollow();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_RELOAD);
        }
    }

    void toggleAuthorFollow() {
        // An isFollow of 0 means the author is not followed, so the request follows; any other
        // value unfollows.
        if (novelDetail == null) {
            return;
        }
        boolean follow = novelDetail.authorInfo.isFollow == 0;
        FollowUtils.updateFollow("" + novelDetail.authorInfo.userId, follow, new SimpleCallback() {
            @Override
            public void onSuccess() {
                // On success the flag flips locally, with no reload. For example 0 becomes 1, and
                // 1 or any other value becomes 0.
                novelDetail.authorInfo.isFollow = (novelDetail.authorInfo.isFollow == 0) ? 1 : 0;
                listAdapter.refresh();
            }
        });
    }

    void onAddBookshelfClick() {
        if (AccountManager.getInstance().isLoggedIn()) {
            addToBookshelf();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ADD_BOOKSHELF);
        }
    }

    /**
     * The adapter is refreshed after inBookshelf is set to 1, so the bookshelf row redraws without
     * a reload.
     */
    private void addToBookshelf() {
        if (novelDetail == null) {
            return;
        }
        NovelCacheUtils.addToBookshelf(novelDetail.novelId, new SimpleCallback() {
            @Override
            public void onSuccess() {
                addBookSuccess();
            }

            private void addBookSuccess() {
                novelDetail.inBookshelf = 1;
                listAdapter.refresh();
                ToastUtils.showToast("添加成功");
            }

            @Override
            protected void onError(ErrorResult result) {
                // error 20004 is handled like a successful add
                if (result.code == 20004) {
                    addBookSuccess();
                } else {
                    super.onError(result);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The back-to-top button shows only when scrolling has stopped past the first row, and
        // hides whenever the list is moving. Example: stopping at first visible position 3 shows
        // it; stopping at 0 hides it.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (listView.getFirstVisiblePosition() > 0) {
                    backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    backToTopButton.setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                backToTopButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_bar_left_button:
                finish();
                break;
            case R.id.reward_button:
                if (AccountManager.getInstance().isLoggedIn()) {
                    // Unlike onRewardClick, this routes through PushRouter, and the login started
                    // below does not come back to the reward page. The link carries the book's
                    // name and author as openRewardPage passes them, so like it, it waits for the
                    // detail.
                    if (novelDetail != null) {
                        PushRouter.route(this, "wandu://reward?novelId=" + novelId + "&novelName=" + Uri.encode(novelDetail.novelName) + "&novelAuthor=" + Uri.encode(novelDetail.authorName));
                    }
                } else {
                    AccountManager.getInstance().startLogin((Context) this);
                }
                break;
            case R.id.common_title_bar_right_button:
                // Sharing is skipped until a detail with share data has loaded.
                if (novelDetail != null && novelDetail.share != null) {
                    ShareHelper.getInstance().share(this, novelDetail.share.title, novelDetail.share.description, novelDetail.share.url, novelDetail.share.pic);
                }
                break;
            case R.id.essence_channel_back_to_list_top_button:
                // Scrolls back to the first row.
                listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }
}
