/*
 * Fills the header of the novel detail list from a NovelInfo and handles taps on it. The
 * constructor looks up the views and wires the click targets. bind fills the views and keeps the
 * adapter and novel for later clicks. Tapping the introduction flips isIntroExpanded and asks the
 * adapter to refresh, and bind reads that flag to set the line limit and the "more" indicator.
 * Taps on the cover or reading button open the novel's link, and the bookshelf button hands off to
 * the detail activity, all behind a 500 ms click debounce.
 */
package com.prirenix.app000005.noveldetail;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.common.utils.TextFormatter;
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView;
import com.prirenix.app000005.novel.NovelInfo;

import me.xiaopan.sketch.request.DisplayOptions;
import me.xiaopan.sketch.shaper.RoundRectImageShaper;

class NovelDetailHeaderHolder implements View.OnClickListener {

    DynamicHeightSketchImageView coverImageView;
    TextView nameTextView;
    TextView readCountTextView;
    TextView tagTextView;
    TextView statusTextView;
    TextView wordsCountTextView;
    Button addToBookshelfButton;
    Button continueReadingButton;
    TextView introTextView;
    ImageView introMoreImageView;
    ImageView signedImageView;

    TextView favoriteCountTextView;
    TextView[] labelTextViews;

    long lastClickTime = 0;

    private NovelDetailListAdapter adapter;
    private NovelInfo novel;
    /**
     * Survives across bind calls on the same holder, so a refresh keeps the introduction expanded
     * or collapsed as the user left it.
     */
    private boolean isIntroExpanded = false;

    public NovelDetailHeaderHolder(View view) {
        coverImageView = (DynamicHeightSketchImageView) view.findViewById(R.id.novel_detail_cover_image_view);
        nameTextView = (TextView) view.findViewById(R.id.novel_detail_name_text_view);
        readCountTextView = (TextView) view.findViewById(R.id.novel_detail_read_count_text_view);
        tagTextView = (TextView) view.findViewById(R.id.novel_detail_tag_text_view);
        statusTextView = (TextView) view.findViewById(R.id.novel_detail_status_text_view);
        wordsCountTextView = (TextView) view.findViewById(R.id.novel_detail_words_count_text_view);
        addToBookshelfButton = (Button) view.findViewById(R.id.novel_detail_add_to_bookshelf_button);
        continueReadingButton = (Button) view.findViewById(R.id.novel_detail_continue_reading_button);
        introTextView = (TextView) view.findViewById(R.id.novel_detail_introduction_text_view);
        introMoreImageView = (ImageView) view.findViewById(R.id.novel_introduction_text_is_more);

        coverImageView.setOnClickListener(this);
        addToBookshelfButton.setOnClickListener(this);
        continueReadingButton.setOnClickListener(this);
        introTextView.setOnClickListener(this);

        // Sketch Display Options
        DisplayOptions displayOptions = new DisplayOptions();
        // Rounds the cover corners with a radius of 16, and falls back to the default book image
        // when loading fails.
        displayOptions.setImageShaper(new RoundRectImageShaper(16.0F));
        displayOptions.setErrorImage(R.drawable.book_default);
        coverImageView.setOptions(displayOptions);


        signedImageView = (ImageView) view.findViewById(R.id.novel_detail_signed);
        favoriteCountTextView = (TextView) view.findViewById(R.id.novel_detail_favorite_count_text_view);
        labelTextViews = new TextView[]{
                (TextView) view.findViewById(R.id.novel_tv_Label_1),
                (TextView) view.findViewById(R.id.novel_tv_Label_2),
                (TextView) view.findViewById(R.id.novel_tv_Label_3)
        };
    }

    /**
     * When novel is null the views are left as they are, but both arguments are still stored, so
     * the bookshelf and reading clicks see a null novel and skip their work.
     */
    public void bind(NovelDetailListAdapter adapter, NovelInfo novel) {
        this.adapter = adapter;
        this.novel = novel;
        if (novel != null) {
            coverImageView.displayImage(novel.pic);
            nameTextView.setText(novel.novelName);
            // 阅读数
            readCountTextView.setText(TextFormatter.formatReadCount(novel.readNum));
            // An empty or null tag name removes the tag view from the layout instead of showing a
            // blank label.
            if (TextUtils.isEmpty(novel.tagName)) {
                tagTextView.setVisibility(View.GONE);
            } else {
                tagTextView.setVisibility(View.VISIBLE);
                tagTextView.setText(novel.tagName);
            }
            // 完结状态
            if (novel.isDone == 1) {
                statusTextView.setText("已完结");
            } else {
                statusTextView.setText("连载中");
            }
            // 字数
            wordsCountTextView.setText(TextFormatter.formatWordsCount(novel.wordsNum));

            // A novel already on the shelf gets a grey, disabled button, so its click cannot reach
            // onClick; otherwise the button is enabled in the accent colour.
            if (novel.inBookshelf == 1) {
                addToBookshelfButton.setTextColor(adapter.context.getResources().getColor(R.color.c_cccccc));
                addToBookshelfButton.setText("已在书架");
                addToBookshelfButton.setEnabled(false);
            } else {
                addToBookshelfButton.setTextColor(adapter.context.getResources().getColor(R.color.c_ac6a00));
                addToBookshelfButton.setText("收藏到书架");
                addToBookshelfButton.setEnabled(true);
            }

            // Shows "start reading" only when there is no last-read chapter (-1) and no cached
            // copy of the novel; for example, lastReadOrderNum -1 with a cached novel still shows
            // "continue reading".
            if (novel.lastReadOrderNum == -1
                    && NovelCacheUtils.getNovelFromCache(novel.novelId) == null) {
                continueReadingButton.setText("开始阅读");
            } else {
                continueReadingButton.setText("继续阅读");
            }


            favoriteCountTextView.setText(TextFormatter.formatFavoriteCount(novel.collectNum));
            // Fills exactly three label slots; with two labels the third becomes INVISIBLE rather
            // than GONE, so it still takes up its space.
            for (int i = 0; i < 3; i++) {
                if (novel.labels == null || i >= novel.labels.size()) {
                    labelTextViews[i].setVisibility(View.INVISIBLE);
                } else {
                    labelTextViews[i].setVisibility(View.VISIBLE);
                    labelTextViews[i].setText(novel.labels.get(i).labelName);
                }
            }

            if (novel.contactStatus == 1)
                signedImageView.setVisibility(View.VISIBLE);
            else
                signedImageView.setVisibility(View.GONE);

            introTextView.setText(novel.summary);
            // Runs after layout, because the line count and ellipsis are only known then; the
            // setMaxLines call below executes before this runnable, so the check sees the current
            // limit.
            introTextView.post(new Runnable() {
                @Override
                public void run() {
                    // show the "more" indicator only when the collapsed introduction is cut off
                    if (isIntroExpanded) {
                        introMoreImageView.setVisibility(View.GONE);
                    } else {
                        // At the three-line limit the text counts as cut off only if the last
                        // visible line is ellipsized; three lines that fit exactly do not show the
                        // indicator here.
                        if (introTextView.getLineCount() == 3) {
                            Layout layout = introTextView.getLayout();
                            if (layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                                introMoreImageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
            introTextView.setMaxLines(isIntroExpanded ? Integer.MAX_VALUE : 3);
        }
    }

    @Override
    public void onClick(View v) {
        long cTime = System.currentTimeMillis();
        // ignore clicks that follow the previous one within 500 ms
        if (cTime - lastClickTime >= 500) {
            lastClickTime = cTime;
            switch (v.getId()) {
                case R.id.novel_detail_introduction_text_view:
                    isIntroExpanded = !isIntroExpanded;
                    adapter.refresh();
                    break;
                case R.id.novel_detail_add_to_bookshelf_button:
                    //增加收藏按钮的统计
                    if (adapter != null && novel != null) {
                        // The bookshelf tap is handled only when the adapter's context is the
                        // detail activity; in any other context nothing happens and no event is
                        // recorded.
                        if (NovelDetailActivity.class.isInstance(adapter.context)) {
                            NovelDetailActivity detail = (NovelDetailActivity) adapter.context;
                            detail.onAddBookshelfClick();
                            com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "NOVEL_DETAIL_PAGE_ADD_TO_BOOKSHELF");
                        }
                    }
                    break;
                // The cover falls through to the reading button case, so both open the novel's
                // link and log the same continue-reading event.
                case R.id.novel_detail_cover_image_view:
                case R.id.novel_detail_continue_reading_button:
                    if (adapter != null && novel != null) {
                        PushRouter.route(adapter.context, novel.link);
                        com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "NOVEL_DETAIL_PAGE_CONTINUE_READING");
                    }
                    break;
            }
        }
    }
}
