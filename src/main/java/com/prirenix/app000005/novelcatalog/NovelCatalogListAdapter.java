/*
 * Backs the catalog's chapter list with one row per entry in the novel's paragraphs list; setNovel
 * swaps the novel and refreshes. Each row shows the chapter title, highlighted when the fragment's
 * selected chapter matches, and a status text taken from the local download cache or from the
 * chapter's payStatusText. The fragment handles row clicks and can reach the row's chapter through
 * the CatalogItemHolder tag.
 */
package com.prirenix.app000005.novelcatalog;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.common.utils.NovelCacheUtils;
import com.prirenix.app000005.novel.ChapterInfo;
import com.prirenix.app000005.novel.NovelInfo;

class NovelCatalogListAdapter extends BaseListAdapter {
    private NovelCatalogFragment fragment;
    private NovelInfo novel;

    @Override
    public Object getItem(int i) {
        return getChapter(i);
    }

    NovelCatalogListAdapter(NovelCatalogFragment fragment) {
        this.fragment = fragment;
    }

    void setNovel(NovelInfo novel) {
        this.novel = novel;
        refresh();
    }

    @Override
    public int getCount() {
        return novel == null || novel.paragraphs == null ? 0 : novel.paragraphs.size();
    }

    /**
     * No null check here: callers must stay below getCount, which is 0 when the novel or its list
     * is null.
     */
    public ChapterInfo getChapter(int position) {
        return novel.paragraphs.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.novel_catalog_list_item, parent, false);
            holder = new CatalogItemHolder();
            holder.titleView = convertView.findViewById(R.id.catalog_list_item_title_text_view);
            holder.priceView = convertView.findViewById(R.id.catalog_list_item_price_text_view);
            convertView.setTag(holder);
            convertView.setOnClickListener(fragment);
        }

        holder = (CatalogItemHolder)convertView.getTag();

        ChapterInfo chapter = getChapter(position);
        // Stored so the row's click listener can find the chapter through the view's tag.
        holder.chapter = chapter;
        // Highlight only when style is 1 and the orderNum matches. The else branch resets the
        // color of recycled rows.
        if (fragment.style == 1 && fragment.selectedChapter != null && chapter.orderNum == fragment.selectedChapter.orderNum) {
            holder.titleView.setTextColor(fragment.getResources().getColor(R.color.c_ac6a00));
        } else {
            holder.titleView.setTextColor(fragment.getResources().getColor(R.color.c_333333));
        }
        holder.titleView.setText(chapter.title);

        // A downloaded chapter shows the grey downloaded label ahead of any pay text; the cache is
        // keyed by novel id and the chapter's orderNum as a string.
        if (NovelCacheUtils.isChapterDownloaded(novel.novelId, Integer.toString(chapter.orderNum))) {
            holder.priceView.setText(Html.fromHtml("<font color=\"#999999\">已下载</font>"));
        } else if (!TextUtils.isEmpty(chapter.payStatusText)) {
            holder.priceView.setText(Html.fromHtml(chapter.payStatusText));
        } else {
            // Cleared so a recycled row does not keep the previous chapter's status.
            holder.priceView.setText("");
        }

        return convertView;
    }
}
