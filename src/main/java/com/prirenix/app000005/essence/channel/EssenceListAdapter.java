/*
 * Feeds the channel list. Each EssenceChannel row is drawn with a layout chosen from its template
 * string, whose index in templateTypes is the view type. setItems removes rows whose templates are
 * unknown. getView inflates the matching layout and holder once per recycled view, binds the item,
 * and logs an ESSENCE_SHOW analytics event for every row drawn. Hot, normal and update rows
 * register this adapter as the click listener for their novel tiles, and onClick logs
 * ESSENCE_CLICK and routes the tapped NovelBean's schema; the other row types do not use this
 * listener.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.essence.EssenceChannel;
import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EssenceListAdapter extends BaseListAdapter implements View.OnClickListener {

    private Context context;
    private List<EssenceChannel> items;
    private String channelName;
    /**
     * The order fixes the view types 0 to 7 and must match the cases in getView; getViewTypeCount
     * returns the list's size, 8.
     */
    List<String> templateTypes = Arrays.asList(new String[]{
            "banner", "hot", "normal", "update", "selected_ad", "pag", "hot_comment", "latest"
    });

    public EssenceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Filters the caller's own list in place, walking backwards so that a removal never shifts an
     * index still to be visited.
     */
    public void setItems(List<EssenceChannel> items) {
        this.items = items;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!templateTypes.contains(items.get(i).template)) {
                items.remove(i);
            }
        }
        this.refresh();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getChannelItem(position);
    }

    public EssenceChannel getChannelItem(int position) {
        // Every read stamps the channel name into label; AdViewHolder sends it as the analytics
        // type.
        items.get(position).label = channelName;
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Logged on each getView call, so a row is counted again every time it scrolls back into
        // view.
        HashMap<String, String> par = new HashMap<>();
        par.put("type", channelName);
        if (TextUtils.isEmpty(items.get(position).title)) {
            par.put("template", items.get(position).template);
        } else {
            par.put("template", items.get(position).title);
        }
        com.umeng.analytics.MobclickAgent.onEvent(context, "ESSENCE_SHOW", par);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0: {
                // ListView only hands back a convertView of the same view type, so the tag or
                // adapter found on it matches this case.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.essence_fragment_list_banner, parent, false);
                    ViewPager viewPager = (ViewPager) convertView.findViewById(R.id.essence_viewpager);
                    // 构造时会将自身设置为 viewPager 的适配器
                    new BannerPagerAdapter(context, viewPager);
                }
                EssenceChannel item = getChannelItem(position);
                ViewPager viewPager = (ViewPager) convertView.findViewById(R.id.essence_viewpager);
                // The adapter is found through the pager because BannerPagerAdapter attached
                // itself during construction.
                BannerPagerAdapter bannerAdapter = (BannerPagerAdapter) viewPager.getAdapter();
                // Every bind rebuilds the banner pages and restarts the auto-scroll timer.
                bannerAdapter.setBanners(item.banners);
                break;
            }
            case 1: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.essence_fragment_list_hot_novels, parent, false);
                    HotNovelsHolder holder = new HotNovelsHolder(convertView);
                    // onClick acts only when the clicked view's tag is a NovelBean.
                    holder.contentLayout.setOnClickListener(this);
                    convertView.setTag(holder);
                }
                ((HotNovelsHolder) convertView.getTag()).bindItem(getChannelItem(position));
                break;
            }
            case 2: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.essence_fragment_list_channel_novels, parent, false);
                    ChannelNovelsHolder holder = new ChannelNovelsHolder(convertView);
                    holder.novel1View.setOnClickListener(this);
                    holder.novel2View.setOnClickListener(this);
                    holder.novel3View.setOnClickListener(this);
                    holder.novel4View.setOnClickListener(this);
                    convertView.setTag(holder);
                }
                ChannelNovelsHolder holder = (ChannelNovelsHolder) convertView.getTag();
                holder.bindItem(context, getChannelItem(position));
                break;
            }
            case 3: {
                if (convertView == null) {
                    // Inflating with a null parent means the layout_ attributes on the layout's
                    // root are not applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.essence_fragement_list_channel_update_novels, null);
                    ChannelNovelsViewHolder holder = new ChannelNovelsViewHolder(convertView);
                    holder.novel1Layout.setOnClickListener(this);
                    holder.novel2Layout.setOnClickListener(this);
                    holder.novel3Layout.setOnClickListener(this);
                    holder.novel4Layout.setOnClickListener(this);
                    convertView.setTag(holder);
                }
                ChannelNovelsViewHolder holder = (ChannelNovelsViewHolder) convertView.getTag();
                holder.bind(getChannelItem(position));
                break;
            }
            case 4: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.essence_fragement_list_ad, null);
                    AdViewHolder viewHolder = new AdViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }
                AdViewHolder viewHolder = (AdViewHolder) convertView.getTag();
                viewHolder.bind(context, getChannelItem(position));
                break;
            }
            case 5: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.essence_fragement_list_pag, null);
                    EssenceTagsBinder holder = new EssenceTagsBinder(convertView);
                    convertView.setTag(holder);
                }
                EssenceTagsBinder tagsBinder = (EssenceTagsBinder) convertView.getTag();
                tagsBinder.bindTags(context, getChannelItem(position));
                break;
            }

            case 6: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.essence_fragment_list_reader_hot_comment, null);
                    HotCommentViewHolder holder = new HotCommentViewHolder(convertView);
                    convertView.setTag(holder);
                }
                HotCommentViewHolder holder = (HotCommentViewHolder) convertView.getTag();
                holder.bind(getChannelItem(position));
                break;
            }

            case 7: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_essence_last_read, null);
                    LastReadViewHolder holder = new LastReadViewHolder(convertView);
                    convertView.setTag(holder);
                }
                LastReadViewHolder holder = (LastReadViewHolder) convertView.getTag();
                holder.setData(getChannelItem(position));
                break;
            }

            // indexOf gives -1 for a template not in templateTypes; setItems removes such rows.
            default:
                return null;
        }
        return convertView;
    }


    @Override
    public int getItemViewType(int position) {
        // For example, "update" maps to 3 and "selected_ad" maps to 4.
        EssenceChannel channel = getChannelItem(position);
        return templateTypes.indexOf(channel.template);
    }

    @Override
    public int getViewTypeCount() {
        return templateTypes.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof NovelBean) {
            NovelBean novel = (NovelBean) v.getTag();
            HashMap<String, String> par = new HashMap<>();
            // Here the analytics type is the novel's title and the template is its subtitle.
            par.put("type", novel.title);
            par.put("template", novel.subtitle);
            com.umeng.analytics.MobclickAgent.onEvent(context, "ESSENCE_CLICK", par);
            PushRouter.route(context, novel.schema);
        }
    }

    /**
     * The fragment sets this before attaching the adapter, so rows bound afterwards are stamped
     * with the name.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
