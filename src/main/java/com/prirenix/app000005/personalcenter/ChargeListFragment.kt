/*
 * Shows a paged list of financial records in a pull-to-refresh XListView. onCreateView builds the
 * list, adds an empty-state view and a listener, then calls startRefresh to begin loading. Refresh
 * replaces the contents of the shared lists with the newest page. Load-more appends the page that
 * follows the last loaded item's id. Both then tell ListAdapter, which reads that same ArrayList,
 * to redraw, and a page shorter than 10 items is taken as the end and turns pull-to-load off.
 */
package com.prirenix.app000005.personalcenter

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.callback.JsonParseLogger
import com.prirenix.app000005.common.uibase.BaseFragment
import com.prirenix.app000005.personalcenter.bean.PageBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import platform.http.result.HttpError

class ChargeListFragment : BaseFragment() {


    var xListView: XListView? = null
    /**
     * Shared by reference with ListAdapter and changed in place with clear and addAll, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    val lists = ArrayList<PageBean.PageItem>()
    var adapter: BaseAdapter? = null
    var hasRequested: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_financial_page_charge, null)
        xListView = rootView.findViewById(R.id.xlistview) as XListView?
        xListView?.setDivider(null)
        xListView?.setDividerHeight(0)
        // activity!! requires the fragment to be attached when the view is created, otherwise it
        // throws.
        adapter = ListAdapter(activity!!, lists)
        xListView?.adapter = adapter
        xListView?.setPullLoadEnable(true)

        xListView!!.run {
            val view = LayoutInflater.from(this@ChargeListFragment.context).inflate(R.layout.view_empty, null)
            view.findViewById<TextView>(R.id.text).text = "暂无数据"
            (parent as ViewGroup).addView(view)
            emptyView = view
        }


        xListView?.setXListViewListener(object : XListView.IXListViewListener {
            // Pull to refresh: reload the first page
            override fun onRefresh() {
                PersonalAgent.getFinancialRecord(1, "new", 0, object : JsonParseLogger<PageBean>() {
                    override fun onSuccess(data: PageBean) {
                        lists.clear()
                        if (data.list != null) {
                            lists.addAll(data.list!!)
                            // Fewer than 10 items means there is no further page, so 7 items turns
                            // pull-to-load off while 10 keeps it on; a null list leaves the rows
                            // empty and the flag unchanged.
                            if (data.list!!.size < 10) {
                                xListView?.setPullLoadEnable(false)
                            } else {
                                xListView?.setPullLoadEnable(true)
                            }
                        }
                        adapter?.notifyDataSetChanged()
                        hasRequested = true
                        // Passes true here and false on failure, so the header can tell the two
                        // outcomes apart.
                        xListView?.stopRefresh(true)
                    }

                    override fun onFailure(result: HttpError?) {
                        super.onFailure(result)
                        xListView?.stopRefresh(false)
                    }
                })

            }

            // Load more: fetch the records after the last loaded one
            override fun onLoadMore() {
                // Paging continues from the id of the last item held; with nothing loaded there is
                // no anchor, so the footer is simply stopped without a request.
                if (lists.size > 0) {
                    PersonalAgent.getFinancialRecord(1, "next", lists[lists.size - 1].id, object : JsonParseLogger<PageBean>() {
                        override fun onSuccess(data: PageBean) {
                            if (data.list != null) {
                                lists.addAll(data.list!!)
                            }
                            adapter?.notifyDataSetChanged()
                            hasRequested = true
                            // A non-empty page just stops the footer, while an empty or null page
                            // shows the refresh_no_more text.
                            if (data.list != null && data.list!!.size > 0) {
                                xListView?.stopLoadMore()
                            } else {
                                xListView?.stopLoadMore(R.string.refresh_no_more)
                            }
                            // Uses the same end-of-data rule as refresh, but this branch only
                            // turns loading off; only a later refresh that returns 10 or more
                            // items turns it back on.
                            if (data.list == null || data.list!!.size < 10) {
                                xListView?.setPullLoadEnable(false)
                            }
                        }

                        override fun onFailure(result: HttpError?) {
                            super.onFailure(result)
                            xListView?.stopLoadMore(R.string.refresh_load_more_fail)
                        }
                    })
                } else {
                    xListView?.stopLoadMore()
                }

            }
        })
        // Starts the first load once the adapter and listener are in place.
        xListView?.startRefresh()
        return rootView
    }


    /**
     * Binds rows from the list it is given, which is the fragment's own ArrayList, and reuses row
     * views through a cached Holder.
     */
    private inner class ListAdapter(var context: Context, var lists: List<PageBean.PageItem>) : BaseAdapter() {

        /**
         * SimpleDateFormat is not thread-safe, so one instance per adapter is used, and only from
         * getView.
         */
        private val TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

        override fun getCount(): Int {
            return lists.size
        }

        override fun getItem(position: Int): Any {
            return lists[position]
        }

        override fun getItemId(position: Int): Long {
            // Row ids are positions, not record ids, so they shift whenever refresh replaces the
            // data.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: Holder
            var rootView = convertView
            // A new row is inflated and its TextViews are cached in a Holder stored as the view's
            // tag; recycled rows read that tag back, which assumes every convertView came from
            // this branch.
            if (rootView == null) {
                rootView = LayoutInflater.from(context).inflate(R.layout.mine_account_financial_record_list_item, parent, false)
                holder = Holder()
                holder.titleText = rootView.findViewById(R.id.tv_mine_account_financial_record_item_explain) as TextView?
                holder.douText = rootView.findViewById(R.id.tv_mine_account_financial_record_item_dou) as TextView?
                holder.douTextChar = rootView.findViewById(R.id.tv_mine_account_financial_record_item_dou_char) as TextView?
                holder.moneyText = rootView.findViewById(R.id.tv_mine_account_financial_record_item_money) as TextView?
                holder.timeText = rootView.findViewById(R.id.tv_mine_account_financial_record_item_time) as TextView?
                rootView.tag = holder
            } else {
                holder = rootView.tag as Holder
            }
            val item = getItem(position) as PageBean.PageItem
            holder.titleText?.text = item.title
            // textNum and textChar are parsed as HTML, so any markup in them styles the shown
            // text.
            holder.douText?.text = Html.fromHtml(item.textNum)
            holder.douTextChar?.text = Html.fromHtml(item.textChar)
            // money is divided by 100 for display, so 1250 shows ￥12.5 and 1200 shows ￥12.0,
            // because Double.toString always keeps at least one decimal place.
            holder.moneyText?.text = "￥" + (item.money.toDouble() / 100).toString()
            // time is taken as seconds and scaled to milliseconds for Date, so 5 becomes 5000 ms
            // before it is formatted as year-month-day hour:minute.
            holder.timeText?.text = TIME_FORMAT.format(Date(item.time * 1000))
            return rootView
        }

        inner class Holder {
            var titleText: TextView? = null
            var douText: TextView? = null
            var douTextChar: TextView? = null
            var moneyText: TextView? = null
            var timeText: TextView? = null
        }
    }

}
