package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.widget.FourBookItemView;
import com.prirenix.app000005.essence.EssenceChannel;
import com.prirenix.app000005.essence.bean.NovelBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds one EssenceChannel to a title, a "more" link and a FourBookItemView, all looked up once
 * under rootView.
 */
public final class LastReadViewHolder {
    private View rootView;
    private TextView title;
    private TextView more;
    private FourBookItemView fourBookView;

    public final View getRootView() {
        return this.rootView;
    }

    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public final void setTitle(TextView title) {
        this.title = title;
    }

    public final TextView getTitle() {
        return this.title;
    }

    public final void setMore(TextView more) {
        this.more = more;
    }

    public final TextView getMore() {
        return this.more;
    }

    public final void setFourBookView(FourBookItemView fourBookView) {
        this.fourBookView = fourBookView;
    }

    public final FourBookItemView getFourBookView() {
        return this.fourBookView;
    }

    /**
     * rootView must contain tv_title, tv_more and four_book_item. A missing id leaves that field
     * null, and setData then fails on it.
     */
    public LastReadViewHolder(View rootView) {
        this.rootView = rootView;
        this.title = (TextView) rootView.findViewById(R.id.tv_title);
        this.more = (TextView) rootView.findViewById(R.id.tv_more);
        this.fourBookView = (FourBookItemView) rootView.findViewById(R.id.four_book_item);
    }

    public final void setData(final EssenceChannel channel) {
        // Captured here so the click listener uses the context of the bound view.
        final Context context = this.rootView.getContext();
        this.title.setText(channel.title);
        // The click opens channel.schema first, then puts channel.title under "type" for the
        // HOME_PAGE_BOOK_MORE call.
        this.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PushRouter.open(context, channel.schema);
                HashMap param = new HashMap();
                Map map = (Map) param;
                String str = channel.title;
                map.put("type", str);
                com.umeng.analytics.MobclickAgent.onEvent(context, "HOME_PAGE_BOOK_MORE", param);
            }
        });
        // A null or empty list leaves the four slots as they were.
        if (channel.novels != null) {
            if (channel.novels.size() != 0) {
                int i;
                // Index n fills slot n + 1. Each check guards its own get, so a list of two fills
                // only slots 1 and 2, and items past the fourth are ignored.
                if (channel.novels.size() > 0) {
                    i = 0;
                    NovelBean item = channel.novels.get(i);
                    FourBookItemView fourBookItemView = this.fourBookView;
                    String str = item.pic;
                    String str2 = item.schema;
                    String str3 = item.novelName;
                    String str4 = item.newestParagraph.title;
                    fourBookItemView.setItem1(str, str2, str3, str4, item.updated);
                }
                if (channel.novels.size() > 1) {
                    i = 1;
                    NovelBean item2 = channel.novels.get(i);
                    FourBookItemView fourBookItemView2 = this.fourBookView;
                    String str5 = item2.pic;
                    String str6 = item2.schema;
                    String str7 = item2.novelName;
                    String str8 = item2.newestParagraph.title;
                    fourBookItemView2.setItem2(str5, str6, str7, str8, item2.updated);
                }
                if (channel.novels.size() > 2) {
                    i = 2;
                    NovelBean item3 = channel.novels.get(i);
                    FourBookItemView fourBookItemView3 = this.fourBookView;
                    String str9 = item3.pic;
                    String str10 = item3.schema;
                    String str11 = item3.novelName;
                    String str12 = item3.newestParagraph.title;
                    fourBookItemView3.setItem3(str9, str10, str11, str12, item3.updated);
                }
                if (channel.novels.size() > 3) {
                    i = 3;
                    NovelBean item4 = channel.novels.get(i);
                    FourBookItemView fourBookItemView4 = this.fourBookView;
                    String str13 = item4.pic;
                    String str14 = item4.schema;
                    String str15 = item4.novelName;
                    String str16 = item4.newestParagraph.title;
                    fourBookItemView4.setItem4(str13, str14, str15, str16, item4.updated);
                }
            }
        }
    }

}
