/*
 * Shows system messages in a fragment that supports pull-to-refresh and pull-to-load-more.
 * onCreateView inflates the layout and wires the list, adapter and empty placeholder, then creates
 * SystemMessagePresenter and registers this fragment with it. onViewCreated then does one of two
 * things: if the account is logged in, it asks the presenter for messages; otherwise it shows the
 * unlogged view with a prompt. Each pull sets type before calling the presenter. The fragment
 * reports that mode, its message list and the last message id through the SystemMessageView
 * methods.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.uibase.BaseFragment
import com.prirenix.app000005.personalcenter.adapter.SystemActAdapter
import com.prirenix.app000005.personalcenter.bean.MessageItem
import com.prirenix.app000005.personalcenter.presenter.SystemMessagePresenter
import com.prirenix.app000005.personalcenter.viewinterface.SystemMessageView

import java.util.ArrayList

class SystemMessageActFragment : BaseFragment(), XListView.IXListViewListener, SystemMessageView {
    private lateinit var listView: XListView// 系统消息
    private lateinit var adapter: SystemActAdapter
    private lateinit var presenter: SystemMessagePresenter
    private lateinit var unloginView: View
    private lateinit var tvUnlogin: TextView
    private var list = ArrayList<MessageItem>()
    private var type = "new"//new是刷新, next是加载更多

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        val view = inflater?.inflate(R.layout.fragment_system_message_message, null)
        initViews(view)
        initListener()
        // The presenter is created after the listeners are attached but before onViewCreated,
        // which makes the first call to it; pulls and taps that reach onRefresh can only happen
        // once the view is on screen.
        presenter = SystemMessagePresenter()
        presenter.setSystemMessageView(this)
        return view
    }

    private fun initViews(rootView: View?) {
        listView = rootView!!.findViewById(R.id.listview_system) as XListView
        adapter = SystemActAdapter(context!!)
        val view = LayoutInflater.from(context).inflate(R.layout.view_empty, null)
        view.findViewById<TextView>(R.id.text).text = "暂无消息"
        // Tapping the empty placeholder takes the same path as a pull to refresh, re-requesting
        // with type "new".
        view.setOnClickListener {
            onRefresh()
        }
        unloginView = rootView!!.findViewById(R.id.view_unlogin)
        tvUnlogin = rootView!!.findViewById(R.id.text) as TextView
        // The adapter gets the same list instance that getAdapterList returns, so notifyDataChange
        // shows whatever was put into that list.
        adapter.setItems(list)
        listView.setAdapter(adapter)
        (listView.parent as ViewGroup).addView(view)
        listView.setEmptyView(view)
    }

    private fun initListener() {
        listView.setPullRefreshEnable(true)
        listView.setPullLoadEnable(true)
        listView.setXListViewListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a logged-in account fetches on creation; otherwise the list stays empty and the
        // unlogged prompt is shown instead.
        if (AccountManager.getInstance().isLogin()) {
            presenter.getSystemMessage()
        } else {
            onUnlogin("请登录后查看互动消息")
        }
    }

    override fun onRefresh() {
        type = "new"
        presenter.getSystemMessage()
    }

    override fun onLoadMore() {
        type = "next"
        presenter.getSystemMessage()
    }

    override fun stopRefresh() {
        listView.stopRefresh(true)
    }

    override fun stopLoadMore() {
        listView.stopLoadMore()
    }

    override fun getRefreshOrLoad() = type

    override fun getAdapterList() = list

    /**
     * Only makes the unlogged view visible and sets its text; no code here hides it again.
     */
    override fun onUnlogin(unLoginText: String) {
        unloginView.visibility = View.VISIBLE
        tvUnlogin.text = unLoginText
    }

    override fun notifyDataChange() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Paging cursor: "0" for an empty list, otherwise the messageId of the last message. For
     * example, messages m1, m2, m3 in that order give m3's messageId.
     */
    override fun getLastId(): String = if (list == null || list.size == 0) "0" else list[list.size - 1].messageId
}
