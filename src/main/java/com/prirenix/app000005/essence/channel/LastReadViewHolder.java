/*
 * Binds a channel block made of a title, a "more" link and a four-slot book view. The constructor
 * looks up these three views once. setData then sets the title, wires the "more" link, and fills
 * book slots in list order, one per novel, up to four.
 */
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

public final class LastReadViewHolder {
    private View rootView;
    private TextView title;
    private TextView more;
    private FourBookItemView fourBookView;

    /**
     * The accessors expose the looked-up views; replacing one through a setter changes which view
     * setData writes to.
     */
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

    public LastReadViewHolder(View rootView) {
        this.rootView = rootView;
        this.title = (TextView) rootView.findViewById(R.id.tv_title);
        this.more = (TextView) rootView.findViewById(R.id.tv_more);
        this.fourBookView = (FourBookItemView) rootView.findViewById(R.id.four_book_item);
    }

    public final void setData(final EssenceChannel channel) {
        final Context context = this.rootView.getContext();
        this.title.setText(channel.title);
        // A tap opens the channel's schema first and only then logs the HOME_PAGE_BOOK_MORE event,
        // with the channel title as type.
        this.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PushRouter.open(context, channel.schema);
                HashMap param = new HashMap();
                param.put("type", channel.title);
                com.umeng.analytics.MobclickAgent.onEvent(context, "HOME_PAGE_BOOK_MORE", param);
            }
        });
        // A null or empty list fills no slot, and setData never clears slots, so they keep
        // whatever an earlier call put there.
        if (channel.novels != null) {
            if (channel.novels.size() != 0) {
                if (channel.novels.size() > 0) {
                    // Each slot gets the novel's cover, schema, name, newest paragraph title and
                    // updated value; a list of two fills slots 1 and 2 only, and novels past the
                    // fourth are ignored.
                    NovelBean item = channel.novels.get(0);
                    this.fourBookView.setItem1(item.pic, item.schema, item.novelName, item.newestParagraph.title, item.updated);
                }
                if (channel.novels.size() > 1) {
                    NovelBean item2 = channel.novels.get(1);
                    this.fourBookView.setItem2(item2.pic, item2.schema, item2.novelName, item2.newestParagraph.title, item2.updated);
                }
                if (channel.novels.size() > 2) {
                    NovelBean item3 = channel.novels.get(2);
                    this.fourBookView.setItem3(item3.pic, item3.schema, item3.novelName, item3.newestParagraph.title, item3.updated);
                }
                if (channel.novels.size() > 3) {
                    NovelBean item4 = channel.novels.get(3);
                    this.fourBookView.setItem4(item4.pic, item4.schema, item4.novelName, item4.newestParagraph.title, item4.updated);
                }
            }
        }
    }

}
