/*
 * Shows system messages in a list with pull-to-refresh and load-more, and hands loading to a
 * presenter that reports back through the view interface. Refresh and load-more only set the mode
 * and call loadData. Through the interface the presenter can read that mode, the last message id
 * and the very list the adapter shows, then refresh the adapter and stop the list's spinners.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.uibase.BaseFragment
import com.prirenix.app000005.personalcenter.adapter.SystemMessageAdapter
import com.prirenix.app000005.personalcenter.bean.MessageItem
import com.prirenix.app000005.personalcenter.presenter.SystemMessagePresenter
import com.prirenix.app000005.personalcenter.viewinterface.SystemMessageView

class SystemMessageMessageFragment : BaseFragment(),XListView.IXListViewListener,SystemMessageView {
    override fun onUnlogin(unLoginText: String) {

    }
    private lateinit var listView: XListView
    private lateinit var presenter: SystemMessagePresenter
    private lateinit var adapter: SystemMessageAdapter
    /**
     * This one instance is passed to adapter.setItems and returned by getAdapterList; reassigning
     * it would break that link.
     */
    private var list: ArrayList<MessageItem> = ArrayList()
    // "new" when refreshing, "next" when loading more
    private var type: String = "new"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        val v = inflater?.inflate(R.layout.fragment_system_message_message, null)
        initViews(v)
        initListener()
        // The presenter is created after initViews, so the first loadData can already reach the
        // list and the adapter.
        presenter = SystemMessagePresenter()
        presenter.attachView(this)
        presenter.loadData()
        return v
    }

    private fun initViews(rootView: View?){
        listView = rootView!!.findViewById(R.id.listview_system)
        adapter = SystemMessageAdapter(context!!)
        val v = LayoutInflater.from(context).inflate(R.layout.view_empty,null)
        v.findViewById<TextView>(R.id.text).text = "暂无系统消息"
        v.setOnClickListener {
            onRefresh()
        }
        adapter.setItems(list)
        listView.adapter = adapter
        (listView.parent as ViewGroup).addView(v)
        listView.setEmptyView(v)
    }

    private fun initListener(){
        listView.setPullRefreshEnable(true)
        listView.setPullLoadEnable(true)
        listView.setXListViewListener(this)
    }


    override fun onRefresh() {
        type = "new"
        presenter.loadData()
    }

    override fun onLoadMore() {
        type = "next"
        presenter.loadData()
    }

    override fun stopLoadMore() {
        listView.stopLoadMore()
    }

    override fun stopRefresh() {
        listView.stopRefresh(true)
    }

    override fun getRefreshOrLoad(): String {
        return type
    }

    override fun getAdapterList(): ArrayList<MessageItem> {
        return  list
    }

    override fun notifyDataChange() {
        adapter.notifyDataSetChanged()
    }

    override fun getLastId(): String {
        // Falls back to "0" while no messages are loaded; with three items it returns the third
        // item's messageId.
        return if (list.size != 0) {
            list[list.size - 1].messageId
        } else {
            "0"
        }
    }
}
