/*
 * Turns one loaded NovelInfo into an ordered list of typed rows for the detail ListView. setNovel
 * rebuilds that row plan and refreshes. getView picks a layout and holder for each row from the
 * row's type and passes the holder the novel, plus an index for comment and recommendation rows.
 * Recycled views keep their holder in the view tag, and the row type decides which recycled view
 * is reused.
 */
package com.prirenix.app000005.noveldetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.novel.BookSection;
import com.prirenix.app000005.novel.NovelInfo;

import java.util.ArrayList;

public class NovelDetailListAdapter extends BaseListAdapter {
    public Context context;
    private NovelInfo novel;
    /**
     * The row plan, rebuilt from the novel whenever setNovel is called.
     */
    private ArrayList<ListItem> items = new ArrayList<ListItem>();

    /**
     * typeCode runs from 0 to 7, and getViewTypeCount returns the number of constants, 8. The
     * ListView requires each view type to be below that count, so a new constant needs a code that
     * stays in range.
     */
    private enum ItemType {
        TYPE_HEAD(0), TYPE_NEWCHAPTER(1), TYPE_REWARD(2), TYPE_COMMENT(3), TYPE_AUTHORNOVEL(4),  TYPE_SUGGEST(5), TYPE_AD(6),TYPE_AUTHOR(7);

        public int typeCode;

        ItemType(int type) {
            this.typeCode = type;
        }
    }

    /**
     * index points into hotComments for comment rows and into recs for recommendation rows. -1
     * marks the single comment row shown when there are no hot comments.
     */
    private class ListItem {

        ItemType type;
        int index;

        public ListItem(ItemType type, int index) {
            this.type = type;
            this.index = index;
        }
    }


    NovelDetailListAdapter(Context context) {
        this.context = context;
    }


    /**
     * The novel must be non-null, because buildItems reads its fields right away.
     */
    void setNovel(NovelInfo novel) {
        this.novel = novel;
        buildItems();
        refresh();
    }

    /**
     * Row order is: head, newest chapter if present, author if present, ad if its list is
     * non-empty, reward, comments, then recommendation sections. Example: no newest chapter, no
     * author or ad, two hot comments, and recs of [template 1 with 3 items, template 2 with none]
     * gives head, reward, comment 0, comment 1, author-novel 0.
     */
    private void buildItems() {
        items.clear();
        items.add(new ListItem(ItemType.TYPE_HEAD, 0));
        if (novel.newestParagraph != null) {
            items.add(new ListItem(ItemType.TYPE_NEWCHAPTER, 0));
        }
        if (novel.authorInfo!=null){
            items.add(new ListItem(ItemType.TYPE_AUTHOR,0));
        }
        //广告
        if (novel.advertisement != null && novel.advertisement.list != null
                && novel.advertisement.list.size() != 0) {
            items.add(new ListItem(ItemType.TYPE_AD, 6));
        }
        items.add(new ListItem(ItemType.TYPE_REWARD, 0));
        // hotComments must be non-null. With none, one comment row with index -1 is still added.
        if (novel.hotComments.size() > 0) {
            for (int i = 0; i < novel.hotComments.size(); i++) {
                items.add(new ListItem(ItemType.TYPE_COMMENT, i));
            }
        } else {
            items.add(new ListItem(ItemType.TYPE_COMMENT, -1));
        }
        // Only sections with template 1 or 2 that have items become rows. index keeps the
        // section's position in recs, so skipped sections leave gaps in the indexes. version is
        // set to 1 on every section, including skipped ones.
        for (int i = 0; i < novel.recs.size(); i++) {
            BookSection recItem = novel.recs.get(i);
            recItem.version = 1;
            if (recItem.template == 1 && recItem.items.size() > 0) {//作者其他作品
                items.add(new ListItem(ItemType.TYPE_AUTHORNOVEL, i));
            } else if (recItem.template == 2 && recItem.items.size() > 0) {//点看推荐
                items.add(new ListItem(ItemType.TYPE_SUGGEST, i));
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Every position returns the whole novel, not a per-row object.
     */
    @Override
    public Object getItem(int position) {
        return novel;
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Each branch inflates and tags a holder only for a new view, then reads the holder back
        // from the tag. A recycled view already holds a holder of the matching class, because
        // recycling follows getItemViewType.
        int viewType = getItemViewType(position);
        if (viewType == ItemType.TYPE_HEAD.typeCode) {
            NovelDetailHeaderHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.novel_detail_activity_header, viewGroup, false);
                holder = new NovelDetailHeaderHolder(view);
                view.setTag(holder);
            }
            holder = (NovelDetailHeaderHolder) view.getTag();
            holder.bind(this, novel);
        } else if (viewType == ItemType.TYPE_NEWCHAPTER.typeCode) {
            UpdateHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.novel_detal_activity_update, viewGroup, false);
                holder = new UpdateHolder(view);
                view.setTag(holder);
            }
            holder = (UpdateHolder) view.getTag();
            holder.bind(this, novel);
        }else if (viewType==ItemType.TYPE_AUTHOR.typeCode){
            NovelDetailAuthorHolder holder;
            if (view==null){
                view = LayoutInflater.from(context).inflate(R.layout.novel_detail_activity_author_item,viewGroup,false);
                holder = new NovelDetailAuthorHolder(view);
                view.setTag(holder);
            }
            holder = (NovelDetailAuthorHolder) view.getTag();
            holder.setData(this,novel.authorInfo);

        } else if (viewType == ItemType.TYPE_REWARD.typeCode) {
            RewardHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.novel_detail_activity_catalog_all_chapters, viewGroup, false);
                holder = new RewardHolder(view);
                view.setTag(holder);
            }
            holder = (RewardHolder) view.getTag();
            holder.bind(this, novel);

        } else if (viewType == ItemType.TYPE_COMMENT.typeCode) {
            CommentHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.novel_detail_activity_comments_item, viewGroup, false);
                holder = new CommentHolder(view);
                view.setTag(holder);
            }
            holder = (CommentHolder) view.getTag();
            holder.bind(this, novel, items.get(position).index);
        } else if (viewType == ItemType.TYPE_AUTHORNOVEL.typeCode) {
            RecommendHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_novel_detail_rec_template_1, viewGroup, false);
                holder = new RecommendHolder(view);
                view.setTag(holder);
            }
            holder = (RecommendHolder) view.getTag();
            holder.bind(novel, items.get(position).index);
        } else if (viewType == ItemType.TYPE_SUGGEST.typeCode) {
            NovelRecommendHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_novel_detail_rec_template_2, viewGroup, false);
                holder = new NovelRecommendHolder(view);
                view.setTag(holder);
            }
            holder = (NovelRecommendHolder) view.getTag();
            holder.bind(novel, items.get(position).index);
        } else if (viewType == ItemType.TYPE_AD.typeCode) {
            AdBannerHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_novel_detail_ad, viewGroup, false);
                holder = new AdBannerHolder(view);
                view.setTag(holder);
            }
            holder = (AdBannerHolder) view.getTag();
            holder.bind(novel);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.typeCode;
    }
}
