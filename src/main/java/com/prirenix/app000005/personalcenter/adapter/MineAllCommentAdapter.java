/*
 * Feeds a list of comment items to a ListView and builds one of two custom row views per position,
 * chosen by one type flag that applies to the whole adapter. setContext must run before the first
 * getView, because new rows are created with the stored context. setData and setType only replace
 * fields, and nothing here calls notifyDataSetChanged.
 */
package com.prirenix.app000005.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirenix.app000005.personalcenter.bean.CommentPageBean;
import com.prirenix.app000005.widget.MineCommentView;
import com.prirenix.app000005.widget.MineRewardView;

import java.util.ArrayList;

/**
 * Rows of AllCommentActivity: type 2 lists rewards (MineRewardView), any other type comments
 * (MineCommentView), as the personal page's sections do.
 */
public class MineAllCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 before setData. The list is kept by reference and must not be
     * null, or getCount throws.
     */
    private ArrayList<CommentPageBean.CommentItem> data = new ArrayList<>();
    private int type;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<CommentPageBean.CommentItem> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentPageBean.CommentItem item = data.get(position);
        if (type == 2) {
            // A recycled row is reused only when it already has the matching class, so a row left
            // over from the other type is replaced rather than cast.
            MineRewardView view = convertView instanceof MineRewardView ? (MineRewardView) convertView : new MineRewardView(context);
            view.setData(item);
            return view;
        }
        MineCommentView view = convertView instanceof MineCommentView ? (MineCommentView) convertView : new MineCommentView(context);
        view.setData(item);
        return view;
    }
}
