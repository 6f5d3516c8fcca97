/*
 * Binds the latest-chapter row of a novel detail list: the newest chapter's number and title, its
 * formatted word count, and two tap targets. Tapping the update area routes to the novel's link.
 * Tapping the catalog opens the chapter catalog for the novel id. Both log an analytics event on
 * every tap.
 */
package com.prirenix.app000005.noveldetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.TextFormatter;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;
import com.prirenix.app000005.novelcatalog.NovelCatalogActivity;

class UpdateHolder {

    View updateView;
    TextView chapterTitle;
    TextView wordsCount;
    View catalogView;

    public UpdateHolder(View convertView) {
        updateView = convertView.findViewById(R.id.novel_detail_update_view);
        chapterTitle = (TextView) convertView.findViewById(R.id.novel_detail_chapter_title_text_view);
        wordsCount = (TextView) convertView.findViewById(R.id.novel_detail_chapter_words_count_text_view);
        catalogView = convertView.findViewById(R.id.tv_catalog);
    }

    public void bind(final NovelDetailListAdapter novelDetailListAdapter, final NovelInfo novel) {

        // newestParagraph must be set before bind, because its fields are read right away.
        ChapterInfo chapter = novel.newestParagraph;
        // The label is a chapter-number prefix built from orderNum, then a space and the title.
        chapterTitle.setText("第" + chapter.orderNum + "章 " + chapter.title);
        wordsCount.setText(TextFormatter.formatWordCount(chapter.wordNum));
        // The color is set on every bind, so the grey resource always applies whatever the row
        // showed before.
        wordsCount.setTextColor(novelDetailListAdapter.context.getResources().getColor(R.color.c_999999));
        updateView.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                // The event below is logged whether or not the route runs.
                if (novel != null) {
                    PushRouter.route(novelDetailListAdapter.context, novel.link);
                }
                com.umeng.analytics.MobclickAgent.onEvent(novelDetailListAdapter.context, "NOVEL_DETAIL_NEW_UPDATE");
            }
        });
        catalogView.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                if (novel != null) {
                    Intent i = new Intent();
                    i.setClass(novelDetailListAdapter.context, NovelCatalogActivity.class);
                    // Only the novel id is passed; the catalog screen gets nothing else from this
                    // row.
                    i.putExtra("novel_id", novel.novelId);
                    novelDetailListAdapter.context.startActivity(i);
                }
                com.umeng.analytics.MobclickAgent.onEvent(novelDetailListAdapter.context, "NOVEL_DETAIL_CATALOG");
            }
        });
    }
}
