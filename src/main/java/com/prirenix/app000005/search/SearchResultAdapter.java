/*
 * Adapts the accumulated SearchResultResponse to the result list. Position 0 is a header showing
 * the total count, and positions from 1 onward show data.list entries shifted by one.
 * SearchActivity replaces the data through setData, which calls refresh, and reads it back through
 * getData to page and merge. Each row's holder keeps its novel, so the single shared click
 * listener routes to that novel's link.
 */
package com.prirenix.app000005.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.novel.NovelInfo;

class SearchResultAdapter extends BaseListAdapter implements View.OnClickListener {

    private Context context;
    private SearchResultResponse data;

    @Override
    public Object getItem(int i) {
        return getNovel(i);
    }

    SearchResultAdapter(Context context) {
        this.context = context;
    }

    SearchResultResponse getData() {
        return data;
    }

    void setData(SearchResultResponse data) {
        this.data = data;
        refresh();
    }

    /**
     * The header always counts as one row: with 3 results the count is 4, and with null data or a
     * null list only the header is shown.
     */
    @Override
    public int getCount() {
        return data == null || data.list == null ? 1 : data.list.size() + 1;
    }

    /**
     * Position 0 maps to null (the header), and position n maps to list index n-1.
     */
    public NovelInfo getNovel(int position) {
        return position == 0 ? null : data.list.get(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no view is recycled; its holder is stored as the view's tag
        // and this adapter becomes its click listener.
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_activity_search_result_item, parent, false);
                SearchItemHolder holder = new SearchItemHolder();
                holder.coverView = (ImageView) convertView.findViewById(R.id.novel_cover_image_view);
                holder.nameView = (TextView) convertView.findViewById(R.id.novel_name_text_view);
                holder.tagView = (TextView) convertView.findViewById(R.id.novel_tag_text_view);
                holder.authorView = (TextView) convertView.findViewById(R.id.novel_author_text_view);
                // Every result row hides the audio separator and the audio icon.
                convertView.findViewById(R.id.novel_author_audio_separator_view).setVisibility(View.GONE);
                convertView.findViewById(R.id.novel_audio_image_view).setVisibility(View.GONE);
                holder.introView = (TextView) convertView.findViewById(R.id.novel_introduction_text_view);
                convertView.setTag(holder);
                convertView.setOnClickListener(this);
            }
            NovelInfo novel = getNovel(position);
            SearchItemHolder holder = (SearchItemHolder) convertView.getTag();
            holder.novel = novel;
            ImageLoader.displayImageAlways(holder.coverView, novel.pic, R.drawable.common_image_not_loaded_70_90);
            // Each text field is parsed as HTML, with null shown as empty text.
            holder.nameView.setText(Html.fromHtml(novel.novelName == null ? "" : novel.novelName));
            holder.tagView.setText(Html.fromHtml(novel.tagName == null ? "" : novel.tagName));
            holder.authorView.setText(Html.fromHtml(novel.authorName == null ? "" : novel.authorName));
            holder.introView.setText(Html.fromHtml(novel.summary == null ? "" : novel.summary));
        } else if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.search_activity_search_result_count_item, parent, false);
            }
            // With null data the header keeps the layout's text or the recycled text; otherwise %s
            // inserts count, which defaults to an empty string.
            if (data != null) {
                ((TextView) convertView).setText(Html.fromHtml(String.format("共找到<font color='#ff0000'>%s</font>部作品", data.count)));
            }
        } else {
            return null;
        }
        return convertView;
    }

    /**
     * Position 0 returns type 0 (the header) and every later position returns type 1, matching a
     * type count of 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 1) {
            return position;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        // Only views tagged with a holder route anywhere; the header row has no holder tag.
        if (SearchItemHolder.class.isInstance(view.getTag())) {
            SearchItemHolder holder = (SearchItemHolder) view.getTag();
            if (holder.novel != null) {
                PushRouter.route(context, holder.novel.link);
            }
        }
    }
}
