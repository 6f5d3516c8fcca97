/*
 * Shows reply reminders in an XListView whose rows come from the items list through ItemAdapter.
 * The ReplyRemindView methods expose the request type, the last item's addTime and the list
 * itself, and take back refreshList, the load-more switches and the two completion calls. The
 * requesting flag lets one request run at a time: onCreate's first call starts with it set, and
 * each completion call clears it.
 */
package com.prirenix.app000005.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.limxing.xlistview.view.XListView;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.find.bean.FindSectionItem;
import com.prirenix.app000005.find.presenter.ReplyRemindPresenter;
import com.prirenix.app000005.find.viewinterface.ReplyRemindView;

import java.util.ArrayList;

/**
 * The reply reminders, opened from the comment square's "N条新回复" header: the replies to the
 * user's comments, paged by ReplyRemindPresenter (pull to refresh: "new", load more: "next"). A
 * page with no items ends load-more; the end of a request ends the pull.
 */
public class ReplyRemindActivity extends BaseActivity implements ReplyRemindView, XListView.IXListViewListener {
    private final ArrayList<FindSectionItem> items = new ArrayList<>();
    private final ReplyRemindPresenter presenter = new ReplyRemindPresenter();
    private final ItemAdapter adapter = new ItemAdapter();
    private XListView listView;
    /**
     * "new" by default, so the first load from onCreate is a refresh.
     */
    private String refreshType = "new";
    /**
     * True from the start because onCreate fires the first request; pulls before it completes are
     * ignored.
     */
    private boolean requesting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_comment_square);
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.common_title_bar_title_text_view)).setText(R.string.reply_remind_title);
        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        presenter.setReplyRemindView(this);
        presenter.getReplyRemind();
    }

    @Override
    public void onRefresh() {
        load("new");
    }

    @Override
    public void onLoadMore() {
        load("next");
    }

    private void load(String type) {
        // A pull while a request runs is dropped, so the type cannot change under a running
        // request.
        if (!requesting) {
            requesting = true;
            // The type is stored before the call so getRefreshType returns it for this request.
            refreshType = type;
            presenter.getReplyRemind();
        }
    }

    @Override
    public String getRefreshType() {
        return refreshType;
    }

    @Override
    public String getLastLoadParameter() {
        // The last item's addTime is the paging cursor; an empty list gives "".
        return items.isEmpty() ? "" : items.get(items.size() - 1).addTime;
    }

    @Override
    public ArrayList<FindSectionItem> getSectionItems() {
        // The list itself, not a copy, so changes made through it are what ItemAdapter reads.
        return items;
    }

    /** Called when a page brought no items: there is nothing more to load. */
    @Override
    public void disableLoadMore() {
        listView.setPullLoadEnable(false);
    }

    @Override
    public void enableLoadMore() {
        listView.setPullLoadEnable(true);
    }

    @Override
    public void refreshList() {
        adapter.refresh();
    }

    /** The end of a "new" request. */
    @Override
    public void refreshComplete() {
        // Clearing the flag here and in loadMoreComplete is what lets the next pull through.
        requesting = false;
        listView.stopRefresh(true);
    }

    /** The end of a "next" request. */
    @Override
    public void loadMoreComplete() {
        requesting = false;
        listView.stopLoadMore();
    }

    private class ItemAdapter extends BaseListAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when none is recycled; their child views are looked up again
            // on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ReplyRemindActivity.this).inflate(R.layout.item_reply_remind, parent, false);
            }
            FindSectionItem item = items.get(position);
            ImageLoader.displayImageAlways((ImageView) convertView.findViewById(R.id.comments_item_user_avatar_image_view),
                    item.avatar, R.drawable.default_user_head_view);
            ((TextView) convertView.findViewById(R.id.comments_item_user_name_text_view)).setText(item.userName);
            ((TextView) convertView.findViewById(R.id.comments_item_comments_text_view)).setText(item.content);
            ((TextView) convertView.findViewById(R.id.comments_item_time_text_view)).setText(item.time);
            return convertView;
        }
    }
}
