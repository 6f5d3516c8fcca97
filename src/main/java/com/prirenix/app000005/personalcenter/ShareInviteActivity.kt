/*
 * Shows a list of invite records that supports both pull-to-refresh and pull-to-load-more.
 * onCreate builds the list and its empty placeholder, registers this activity with
 * ShareInvitePresenter and asks it for the first page. After that, each pull sets type to "new" or
 * "next" and calls the presenter again. Through the ShareInviteView methods, the activity hands
 * out the list the adapter renders, the current mode and the last item's id. The refresh flag
 * keeps a second pull from starting until stopRefresh or stopLoadMore clears it.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.bindView
import com.prirenix.app000005.personalcenter.adapter.ShareInviteAdapter
import com.prirenix.app000005.personalcenter.bean.InviteListBean
import com.prirenix.app000005.personalcenter.presenter.ShareInvitePresenter
import com.prirenix.app000005.personalcenter.viewinterface.ShareInviteView

import java.util.ArrayList

class ShareInviteActivity : BaseActivity(), XListView.IXListViewListener, ShareInviteView {

    /**
     * True while a pull-triggered request is pending; onRefresh and onLoadMore ignore pulls while
     * it is set, and only stopRefresh and stopLoadMore clear it. The first request from onCreate
     * does not set it.
     */
    private var refresh: Boolean = false
    lateinit var adapter: ShareInviteAdapter
    val listView: XListView by bindView(R.id.xlistview)
    /**
     * This is the instance given to the adapter in initViews and returned by getDataList;
     * notifityDataChanged redraws the list view after it changes.
     */
    var list = ArrayList<InviteListBean.InviteItem>()
    private var type = "new"

    private var presenter = ShareInvitePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_invite)
        initViews()
        presenter.setShareInviteView(this)
        presenter.getShareInvite()
    }

    fun initViews() {
        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.common_title_bar_title_text_view).text = "邀请记录"
        listView.setXListViewListener(this)
        listView.setPullLoadEnable(true)
        listView.setPullRefreshEnable(true)
        adapter = ShareInviteAdapter()
        adapter.setContext(this)
        adapter.setList(list)
        listView.setAdapter(adapter)
        // The placeholder is added to the list's parent so setEmptyView can show it whenever the
        // adapter has no rows.
        val view = LayoutInflater.from(this).inflate(R.layout.view_empty, null)
        view.findViewById<TextView>(R.id.text).text = "暂无数据"
        (listView.parent as ViewGroup).addView(view)
        listView.setEmptyView(view)
    }

    override fun onRefresh() {
        if (!refresh) {
            refresh = true
            type = "new"
            presenter.getShareInvite()
        }
    }

    override fun onLoadMore() {
        if (!refresh) {
            refresh = true
            type = "next"
            presenter.getShareInvite()
        }
    }

    override fun getType(): String {
        return type
    }

    override fun getDataList(): ArrayList<InviteListBean.InviteItem> {
        return list
    }

    override fun stopRefresh() {
        refresh = false
        listView.stopRefresh(true)
    }

    override fun stopLoadMore() {
        refresh = false
        listView.stopLoadMore()
    }

    override fun notifityDataChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Paging cursor: "0" when the list is empty, otherwise the id of the last item. For example,
     * items with ids 12, 9, 5 give "5".
     */
    override fun getLastTime(): String = if (list == null || list.size == 0) "0" else list[list.size-1].id.toString()

    /**
     * noLoadMore and haveLoadMore only switch the load-more pull on or off; the pull-to-refresh
     * setting is left unchanged.
     */
    override fun noLoadMore() {
        listView.setPullLoadEnable(false)
    }

    override fun haveLoadMore() {
        listView.setPullLoadEnable(true)
    }

}
