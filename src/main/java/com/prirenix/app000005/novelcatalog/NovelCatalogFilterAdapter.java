/*
 * Builds the catalog's range chips, one per block of 100 chapters, each labelled with its first
 * and last chapter number. The fragment's catalog list decides which chip is highlighted through
 * its first visible position. The fragment handles chip clicks and can read the block's first
 * chapter number from the chip's tag. Until setNovel supplies a novel, getCount is 0 and no chips
 * appear.
 */
package com.prirenix.app000005.novelcatalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.novel.NovelInfo;

class NovelCatalogFilterAdapter extends BaseListAdapter {
    private NovelCatalogFragment fragment;
    private NovelInfo novel;

    NovelCatalogFilterAdapter(NovelCatalogFragment fragment) {
        this.fragment = fragment;
    }

    void setNovel(NovelInfo novel) {
        this.novel = novel;
        refresh();
    }

    // One filter entry per 100 chapters
    @Override
    public int getCount() {
        // Rounds up over the entries after the contents header, so 250 chapters give 3 blocks and
        // 200 give 2; no novel, no list or an empty list gives 0.
        return novel == null || novel.paragraphs == null ? 0 : (int) Math.ceil((novel.paragraphs.size() - 1) / 100.0);
    }

    @Override
    public Object getItem(int position) {
        return null;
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
        FilterItemHolder holder;
        // Only a fresh view gets a holder and a click listener; a recycled one keeps both in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.novel_catalog_filter_list_item, parent, false);
            holder = new FilterItemHolder();
            holder.titleView = convertView.findViewById(R.id.catalog_filter_list_item_title_text_view);
            convertView.setTag(holder);
            holder.titleView.setOnClickListener(this.fragment);
        }
        holder = (FilterItemHolder)convertView.getTag();
        // Every chip is recolored, since a recycled view may still carry the highlight.
        if (position != this.getCurrentChapterIndex()) {
            holder.titleView.setTextColor(fragment.getResources().getColor(R.color.c_666666));
            holder.titleView.setBackgroundResource(R.drawable.common_shape_round_corner_radius_16_white_border_1_black);
        } else {
            holder.titleView.setTextColor(fragment.getResources().getColor(R.color.c_ac6a00));
            holder.titleView.setBackgroundResource(R.drawable.common_shape_round_corner_radius_16_white_border_1_red);
        }

        int startChapterOrder = position * 100 + 1;
        int endChapterOrder = (position + 1) * 100;
        int totalEndNum = this.getTotalChapterCount();
        // The last block stops at the real chapter count, e.g. 249 chapters make position 2 read
        // 201～249 instead of 201～300.
        if (endChapterOrder > totalEndNum) {
            endChapterOrder = totalEndNum;
        }
        holder.titleView.setText(String.format("%d～%d章", startChapterOrder, endChapterOrder));
        // Tagged with the block's first chapter number, e.g. 201 for position 2.
        holder.titleView.setTag(position * 100 + 1);
        return convertView;
    }

    /**
     * Picks the first block i whose end (i + 1) * 100 is at or past the first visible row, e.g.
     * row 150 gives block 1; a row past every block falls back to the last one.
     */
    private int getCurrentChapterIndex() {
        int firstVisibleChapterIndex = this.fragment.catalogList.getFirstVisiblePosition();

        for(int i = 0; i < this.getCount(); ++i) {
            if (firstVisibleChapterIndex <= (i + 1) * 100) {
                return i;
            }
        }

        return this.getCount() - 1;
    }

    /**
     * novel is non-null here, since getView runs only when getCount is above 0; e.g. paragraphNum
     * 250 gives 249 when hasFreeFirstChapter holds.
     */
    private int getTotalChapterCount() {
        return this.hasFreeFirstChapter() ? this.novel.paragraphNum - 1 : this.novel.paragraphNum;
    }

    private boolean hasFreeFirstChapter() {
        return this.novel != null && this.novel.paragraphs != null && this.novel.paragraphs.size() > 2 && this.novel.paragraphs.get(1).orderNum == 0;
    }
}
