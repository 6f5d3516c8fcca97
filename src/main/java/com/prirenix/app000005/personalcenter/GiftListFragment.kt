/*
 * Pages the award records for the given key into a pull-to-refresh list. onCreateView wires the
 * XListView to the adapter and starts a refresh. onRefresh loads page 1, and onLoadMore loads the
 * page after the last one loaded. A successful load replaces the rows for page 1 and appends them
 * for any other page.
 */
package com.prirenix.app000005.personalcenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.callback.JsonParseLogger
import com.prirenix.app000005.common.uibase.BaseFragment
import com.prirenix.app000005.personalcenter.adapter.MoneyEventAdapter
import com.prirenix.app000005.personalcenter.bean.MoneyEventBean

/**
 * The "赠送" tab of the financial records: the award records, a page at a time, sorted by the key
 * that the records screen hands in.
 */
@SuppressLint("ValidFragment")
class GiftListFragment(private val key: String) : BaseFragment(), XListView.IXListViewListener {

    private var xListView: XListView? = null
    private val lists = ArrayList<MoneyEventBean>()
    /**
     * This is the last page loaded. It moves only in onSuccess, so a load-more that brings no
     * result asks for the same page next time.
     */
    private var page = 1
    private val adapter = MoneyEventAdapter(lists)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_financial_page_charge, container, false)
        xListView = rootView.findViewById(R.id.xlistview)
        xListView?.adapter = adapter
        xListView?.setPullLoadEnable(true)
        xListView?.setXListViewListener(this)
        xListView?.startRefresh()
        return rootView
    }

    override fun onRefresh() {
        load(1)
    }

    override fun onLoadMore() {
        load(page + 1)
    }

    private fun load(pageToLoad: Int) {
        PersonalAgent.getAwardRecord(key, pageToLoad, object : JsonParseLogger<MoneyEventBean>() {
            override fun onSuccess(data: ArrayList<MoneyEventBean>) {
                // Page 1 means a refresh, so the old rows go and the pull-down header stops. Any
                // other page stops the load-more footer instead.
                if (pageToLoad == 1) {
                    lists.clear()
                    xListView?.stopRefresh(true)
                } else {
                    xListView?.stopLoadMore()
                }
                page = pageToLoad
                lists.addAll(data)
                adapter.notifyDataSetChanged()
                // A page shorter than 10 records is the last one.
                xListView?.setPullLoadEnable(data.size >= 10)
            }
        })
    }
}
