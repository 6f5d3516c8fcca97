/*
 * Renders invite items into rows inflated with the context given by setContext, so setContext must
 * run before the first row is built. setList swaps the backing list by reference.
 */
package com.prirenix.app000005.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseListAdapter;
import com.prirenix.app000005.personalcenter.bean.InviteListBean;

import java.util.ArrayList;

/**
 * Rows of ShareInviteActivity: the invited user, the invite time and what it earned.
 */
public class ShareInviteAdapter extends BaseListAdapter {
    private Context context;
    /**
     * Empty until setList runs, so the list shows no rows instead of failing.
     */
    private ArrayList<InviteListBean.InviteItem> list = new ArrayList<>();

    public void setContext(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<InviteListBean.InviteItem> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_share_invite, parent, false);
        // The earnings column joins textChar and textNum with no separator, so "+" and "10" show
        // as "+10".
        InviteListBean.InviteItem item = list.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.userName);
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.inviteTime);
        ((TextView) view.findViewById(R.id.tv_num)).setText(item.textChar + item.textNum);
        return view;
    }
}
