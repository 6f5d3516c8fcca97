/*
 * Runs the book search screen: a keyword box, a panel with history and a recommendation, and a
 * paged result list. onCreate wires the views and listeners, shows the saved history, requests a
 * recommendation from /recommend/book and then opens the keyboard. search() falls back to the
 * intent's default keyword, clears the adapter, calls loadResults and records the keyword.
 * Load-more reuses loadResults, which pages by the last result's novelId and appends to the
 * adapter's data. History lives in the histories list, is mirrored as a JSON array under the
 * search_history preference and is capped at five entries.
 */
package com.prirenix.app000005.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.callback.JsonParseLogger;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.PreferenceUtils;
import com.prirenix.app000005.common.widget.FourBookItemView;
import com.prirenix.app000005.novel.BookSection;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.widget.XFlowLayout;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, XListView.IXListViewListener {

    private EditText keywordEditText;
    private View clearButton;
    private View searchButton;
    private XListView resultListView;
    private SearchResultAdapter resultAdapter;

    private LinearLayout auxLayout;
    private LinearLayout noneLayout;

    private RelativeLayout historyLayout;
    private ImageView historyDeleteButton;
    private XFlowLayout historyFlowLayout;
    /**
     * Most recent first; saveHistory and clearHistory keep it in step with the search_history
     * preference.
     */
    private ArrayList<String> histories;

    private LinearLayout recLayout;
    private TextView titleView;
    private FourBookItemView fourBookView;
    private RelativeLayout novelView;
    /**
     * Views of the single-book recommendation card, filled by loadRecommend when the section
     * template is 1.
     */
    ImageView coverImageView;
    TextView nameTextView;
    TextView tagTextView;
    TextView tagAuthorSeparatorView;
    TextView authorTextView;
    ImageView audioImageView;
    TextView introductionTextView;
    TextView placeholderTextView;

    /**
     * Taken from the default_search intent extra and null if that extra is absent;
     * TextUtils.isEmpty treats null and "" alike wherever it is checked.
     */
    private String defaultKeyword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        defaultKeyword = getIntent().getStringExtra("default_search");
        // Must be loaded before showHistory runs at the end of onCreate, because showHistory reads
        // it.
        histories = loadHistory();

        auxLayout = (LinearLayout) findViewById(R.id.ll_aux);
        noneLayout = (LinearLayout) findViewById(R.id.search_none);

        // 历史记录部分
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
        historyDeleteButton = (ImageView) findViewById(R.id.iv_search_history_delete);
        historyDeleteButton.setOnClickListener(this);
        historyFlowLayout = (XFlowLayout) findViewById(R.id.fl_search_history);

        // 推荐部分
        recLayout = (LinearLayout) findViewById(R.id.ll_search_rec);
        titleView = (TextView) findViewById(R.id.tv_title);
        fourBookView = (FourBookItemView) findViewById(R.id.four_item_view);
        novelView = (RelativeLayout) findViewById(R.id.novel_1_view);
        coverImageView = (ImageView) findViewById(R.id.novel_cover_image_view);
        nameTextView = (TextView) findViewById(R.id.novel_name_text_view);
        tagTextView = (TextView) findViewById(R.id.novel_tag_text_view);
        tagAuthorSeparatorView = (TextView) findViewById(R.id.novel_tag_author_separator_view);
        authorTextView = (TextView) findViewById(R.id.novel_author_text_view);
        // The recommendation card never shows the separator before the audio icon.
        findViewById(R.id.novel_author_audio_separator_view).setVisibility(View.GONE);
        audioImageView = (ImageView) findViewById(R.id.novel_audio_image_view);
        introductionTextView = (TextView) findViewById(R.id.novel_introduction_text_view);

        // Touching the history or recommendation panel hides the keyboard; returning false lets
        // the touch go on to child views such as the history tags.
        auxLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        findViewById(R.id.common_title_bar_left_button).setOnClickListener(this);

        keywordEditText = (EditText) findViewById(R.id.search_activity_keyword_edit_text);
        // A default keyword doubles as the hint, so search() can still run with an empty box when
        // one was supplied.
        keywordEditText.setHint(TextUtils.isEmpty(defaultKeyword) ? "请输入书名/作者名/主角名" : defaultKeyword);
        keywordEditText.addTextChangedListener(this);

        clearButton = findViewById(R.id.search_activity_clear_button);
        clearButton.setOnClickListener(this);

        searchButton = findViewById(R.id.search_activity_search_button);
        searchButton.setOnClickListener(this);

        resultAdapter = new SearchResultAdapter(this);
        resultListView = (XListView) findViewById(R.id.search_result_list_view);
        resultListView.setAdapter(resultAdapter);
        // Only load-more paging is used, which is why onRefresh is empty.
        resultListView.setPullRefreshEnable(false);
        resultListView.setPullLoadEnable(true);
        resultListView.setXListViewListener(this);

        // Only the IME search action starts a search, but returning true reports every editor
        // action as handled.
        keywordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search();
                        break;
                }
                return true;
            }
        });

        // History and recommendation fill the panel first; the keyboard then opens after a delay.
        showHistory();
        loadRecommend();
        showKeyboard();
    }

    /**
     * 延迟弹出软键盘
     */
    private void showKeyboard() {
        // The runnable is posted to a Handler on the calling thread and runs 200 ms later; the
        // null checks skip it when the input service or the edit text is missing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && keywordEditText != null) {
                    imm.showSoftInput(keywordEditText, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen is paused.
        hideKeyboard();
    }

    /**
     * Shows only the first recommended section. The panel is hidden when rec is empty, when the
     * first section has no items or when its template is neither 1 nor 2; for example rec: [] and
     * a first section with items: [] both reach the final else.
     */
    private void loadRecommend() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "book_search");
        new ApiRequest("/recommend/book").get(params, new JsonParseLogger<ChapterParagraphTalks>(){
            @Override
            public void onSuccess(@NonNull ChapterParagraphTalks recSections) {
                if (recSections.recItems.size() > 0 && recSections.recItems.get(0).items.size()>0) {
                    recLayout.setVisibility(View.VISIBLE);
                    BookSection recSection = recSections.recItems.get(0);
                    titleView.setText(recSection.title);
                    // Template 1 fills one card from items[0], and tapping the card routes to that
                    // item's link.
                    if (recSection.template == 1) { // 单本小说
                        novelView.setVisibility(View.VISIBLE);
                        fourBookView.setVisibility(View.GONE);
                        audioImageView.setVisibility(View.GONE);
                        final BookSection.SectionItem item = recSection.items.get(0);
                        ImageLoader.displayImageAlways(coverImageView, item.cover, R.drawable.common_image_not_loaded_70_90);
                        nameTextView.setText(item.name);
                        nameTextView.setMaxLines(1);
                        tagTextView.setText(item.tagName);
                        authorTextView.setText(item.author);
                        introductionTextView.setText(item.summary);
                        novelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PushRouter.route(SearchActivity.this, item.link);
                            }
                        });
                    } else if (recSection.template == 2) { //4本小说
                        novelView.setVisibility(View.GONE);
                        fourBookView.setVisibility(View.VISIBLE);
                        if (recSection.items.size()>0){
                            BookSection.SectionItem item = recSection.items.get(0);
                            fourBookView.setItem1(item.cover, item.link, item.name, "", 0);
                        }
                        if (recSection.items.size()>1){
                            BookSection.SectionItem item = recSection.items.get(1);
                            fourBookView.setItem2(item.cover, item.link, item.name, "", 0);
                        }
                        if (recSection.items.size()>2){
                            BookSection.SectionItem item = recSection.items.get(2);
                            fourBookView.setItem3(item.cover, item.link, item.name, "", 0);
                        }
                        if (recSection.items.size()>3){
                            BookSection.SectionItem item = recSection.items.get(3);
                            fourBookView.setItem4(item.cover, item.link, item.name, "", 0);
                        }
                    } else {
                        //暂时不支持
                        recLayout.setVisibility(View.GONE);
                    }
                } else {
                    recLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Always shows the panel, but shows the history block only when entries exist, rebuilding its
     * tags through renderHistory.
     */
    private void showHistory() {
        auxLayout.setVisibility(View.VISIBLE);
        if (histories.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            renderHistory(histories);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by loadResults when the merged results are empty; the panel then shows the no-results
     * view in place of history.
     */
    private void showEmptyState() {
        auxLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 在流式布局中显示搜索历史, 点击即搜索
     */
    private void renderHistory(final List<String> histories) {
        // Old tags are removed first so that each call after saveHistory shows the list once
        // rather than appending duplicates.
        historyFlowLayout.removeAllViews();
        historyFlowLayout.setGravity(Gravity.TOP);
        XFlowLayout.LayoutParams params = new XFlowLayout.LayoutParams(
                XFlowLayout.LayoutParams.WRAP_CONTENT,
                XFlowLayout.LayoutParams.WRAP_CONTENT);
        int padding = UIUtil.dip2px(this, 16);
        for (int i = 0; i < histories.size(); i++) {
            TextView view = new TextView(this);
            // Horizontal padding is 16dp converted to pixels, while the vertical padding is 10 raw
            // pixels.
            view.setPadding(padding, 10, padding, 10);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setText(histories.get(i));
            view.setTextSize(UIUtil.dip2px(this, 5));
            view.setTextColor(getResources().getColor(R.color.c_333333));
            // Each tag captures its index; the click reads that entry from the list passed in (the
            // histories field in both calls), puts it in the box and re-runs search, which moves
            // it to the front.
            final int finalI = i;
            view.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    keywordEditText.setText(histories.get(finalI));
                    SearchActivity.this.search();
                }
            });

            historyFlowLayout.addView(view, params);
        }
    }

    /**
     * Reads the search_history preference as a JSON string array and turns a null parse result
     * into a new empty list.
     */
    private ArrayList<String> loadHistory() {
        List<String> histories = JSON.parseArray(PreferenceUtils.getString("search_history", ""), String.class);
        return histories != null ? (ArrayList<String>) histories : new ArrayList<String>();
    }

    /**
     * Handles the back, clear, search and history-delete clicks that onCreate registered on this
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_bar_left_button:
                finish();
                break;
            case R.id.search_activity_clear_button:
                // Emptying the text fires afterTextChanged, which hides the clear button and
                // disables the search button.
                keywordEditText.setText("");
                break;
            case R.id.search_activity_search_button:
                search();
                break;
            case R.id.iv_search_history_delete:
                clearHistory();
                break;
        }
    }

    /**
     * Empties both the stored preference and the in-memory list and hides the block; the tags
     * already in the flow layout stay until the next renderHistory.
     */
    public void clearHistory() {
        PreferenceUtils.putString("search_history", "");
        histories.clear();
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * Uses defaultKeyword when the box is empty; when both are empty nothing happens.
     */
    public void search() {
        String keyword = keywordEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            keyword = defaultKeyword;
        }
        if (!TextUtils.isEmpty(keyword)) {
            // The effective keyword is written back into the box because loadResults reads its
            // query from the edit text, not from this local.
            keywordEditText.setText(keyword);
            keywordEditText.setSelection(keyword.length());
            // Paging is re-enabled because an earlier empty page may have turned it off.
            resultListView.setPullLoadEnable(true);
            showLoadingDialog();
            hideKeyboard();
            // Clearing the adapter makes loadResults send type=new with last_id 0 instead of
            // continuing the previous query's cursor.
            resultAdapter.setData(null);
            loadResults();
            saveHistory(keyword);
        }
    }

    /**
     * Removes every copy of the keyword, puts it at the front and drops the oldest entry beyond
     * five. For example, [b,a,c,d,e] plus a gives [a,b,c,d,e]; adding f then gives six entries, e
     * is dropped and [f,a,b,c,d] is left.
     */
    private void saveHistory(String keyword) {
        // i advances only when nothing was removed, so an entry that shifts into slot i after a
        // removal is still checked.
        for (int i = 0; i < histories.size(); ) {
            if (keyword.equals(histories.get(i))) {
                histories.remove(i);
            } else {
                i++;
            }
        }
        histories.add(0, keyword);
        if (histories.size() > 5) {
            histories.remove(histories.size() - 1);
        }
        PreferenceUtils.putString("search_history", JSON.toJSONString(histories));
        renderHistory(histories);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Empty text hides the clear button (INVISIBLE keeps its space) and disables the search
     * button; the IME action and history taps call search() directly and are not affected.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            clearButton.setVisibility(View.INVISIBLE);
            searchButton.setEnabled(false);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            searchButton.setEnabled(true);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Fetches the next page; loadResults picks type=next because the adapter already holds
     * results.
     */
    @Override
    public void onLoadMore() {
        loadResults();
    }

    /**
     * Builds the /book/search query from the edit text. With no results in the adapter it sends
     * type=new and last_id 0; otherwise it sends type=next with the last shown novel's novelId as
     * the cursor.
     */
    private void loadResults() {
        SearchResultResponse data = resultAdapter.getData();
        Map<String, String> params = new HashMap<>();
        params.put("words", keywordEditText.getText().toString());
        if (data == null || data.list == null || data.list.size() == 0) {
            params.put("type", "new");
            params.put("last_id", "0");
        } else {
            params.put("type", "next");
            NovelInfo lastResult = data.list.get(data.list.size() - 1);
            params.put("last_id", lastResult.novelId);
        }
        new ApiRequest("/book/search").get(params, new JsonParseLogger<SearchResultResponse>() {
            @Override
            public void onSuccess(@NonNull SearchResultResponse searchResult) {
                // An empty or missing page turns off any further load-more.
                if (searchResult.list == null || searchResult.list.size() == 0) {
                    resultListView.setPullLoadEnable(false);
                }
                // Old results are inserted ahead of the new page, so the adapter always holds the
                // whole accumulated list; for example, 20 shown plus 10 fetched gives 30, while
                // the count comes from the latest response.
                SearchResultResponse oldData = resultAdapter.getData();
                if (oldData != null && oldData.list != null && oldData.list.size() > 0) {
                    if (searchResult.list == null) {
                        searchResult.list = oldData.list;
                    } else {
                        searchResult.list.addAll(0, oldData.list);
                    }
                }
                // The list is empty only when both the old and the new results are empty, which
                // shows the no-results state; otherwise the panel is hidden so the list shows.
                if (searchResult.list == null
                        || searchResult.list.size() == 0) {
                    showEmptyState();
                } else {
                    auxLayout.setVisibility(View.GONE);
                }
                resultAdapter.setData(searchResult);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                resultListView.stopLoadMore();
            }
        });
    }

}
