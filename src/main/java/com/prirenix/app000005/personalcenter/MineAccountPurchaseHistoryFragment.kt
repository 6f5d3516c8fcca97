/*
 * Shows a pull-to-refresh, paged list of purchase records for one filter value, with a dropdown
 * for switching that filter. onCreateView finds the views, installs the XListView listener and
 * calls startRefresh to load the first page. A refresh replaces dataList from offset 0, and a
 * load-more appends the page that follows the last loaded item's id. Each successful response then
 * passes through handleData, which takes the filter options and the current selection from the
 * server and updates the label. The adapter holds the same dataList object, so
 * notifyDataSetChanged is enough to redraw after each change.
 */
package com.prirenix.app000005.personalcenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.WebshellActivity
import com.prirenix.app000005.common.AppConstants
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.JsonParseLogger
import com.prirenix.app000005.common.uibase.BaseFragment
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.personalcenter.bean.NovelPageBean
import com.prirenix.app000005.personalcenter.bean.PageBean
import platform.http.result.ErrorResult

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The key becomes the initial filter value, so it is sent with the first request; handleData later
 * overwrites sortSelect with the server's selection.
 */
@SuppressLint("ValidFragment")
class MineAccountPurchaseHistoryFragment(key: String) : BaseFragment() {

    private var adapter: PurchaseListAdapter? = null
    var xListView: XListView? = null
    var tvFilter: TextView? = null
    var rlFilter: RelativeLayout? = null
    var llFilter: LinearLayout? = null
    /**
     * Overwritten from every successful response in handleData.
     */
    var nextPage = 0
    /**
     * Cleared and refilled on refresh, appended on load-more. The id of its last element is the
     * paging cursor.
     */
    val dataList = ArrayList<NovelPageBean.NovelPageItem>()
    /**
     * Options from the latest response; filterShow builds one dropdown row per entry.
     */
    var sortList: ArrayList<PageBean.FilterOption> = arrayListOf()
    /**
     * Its value is sent with every request and its name is shown in tvFilter.
     */
    var sortSelect = PageBean.FilterOption()

    init {
        sortSelect.value = key
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView:View = inflater!!.inflate(R.layout.activity_mine_account_purchase_history,null)
        xListView = rootView.findViewById<XListView>(R.id.lv_mine_account_purchase_history_list)
        tvFilter = rootView.findViewById<TextView>(R.id.tv_filter)
        rlFilter = rootView.findViewById<RelativeLayout>(R.id.rl_filter)
        llFilter = rootView.findViewById<LinearLayout>(R.id.ll_filter)

        //我的书豆
        (rootView.findViewById<View>(R.id.tv_shudou_hint) as TextView).apply {
            // The hint starts hidden. Its click opens SHUDOU_HINT_URL in WebshellActivity.
            visibility = View.GONE
            setOnClickListener(object : OnNoRepeatClickListener() {

                override fun onNoRepeatClick(v: View?) {
                    // activity is null while the fragment is detached, so no intent is started
                    // then.
                    activity?.let {
                        it.startActivity(WebshellActivity.createIntent(it, AppConstants.SHUDOU_HINT_URL))
                    }
                }
            })
        }

        // rlFilter is the dropdown overlay, and its visibility is the open/closed state that the
        // tvFilter toggle below reads.
        rlFilter!!.setOnClickListener {
            filterGone()
        }
        tvFilter!!.setOnClickListener {
            if (rlFilter!!.visibility == View.GONE) {
                filterShow()
            } else {
                filterGone()
            }
        }

        adapter = PurchaseListAdapter(context!!, dataList)
        xListView?.setPullLoadEnable(true)
        // The empty view is added to the list's own parent, so the list can swap it in while the
        // adapter has no rows.
        val emptyview = LayoutInflater.from(context).inflate(R.layout.view_empty, null)
        val top = emptyview.findViewById<View>(R.id.text) as TextView
        top.text = "暂无消费记录"
        (xListView!!.parent as ViewGroup).addView(emptyview)
        xListView?.emptyView = emptyview
        xListView?.adapter = adapter
        xListView?.setXListViewListener(object : XListView.IXListViewListener {
            override fun onRefresh() {
                // A refresh always requests the first page ("new", offset 0) for the current
                // filter value.
                PersonalAgent.getPurchaseHistory(sortSelect.value, "new", 0, object : JsonParseLogger<NovelPageBean>() {
                    override fun onSuccess(data: NovelPageBean) {
                        dataList.clear()
                        dataList.addAll(data.list)
                        adapter?.notifyDataSetChanged()

                        xListView?.stopRefresh(true)
                        // Fewer than 10 items is treated as the last page. For example, 7 items
                        // disable pull-to-load, while 10 re-enable it.
                        if (data.list.size < 10) {
                            xListView?.setPullLoadEnable(false)
                        } else {
                            xListView?.setPullLoadEnable(true)
                        }
                        // Runs after the list update and may replace sortSelect with the server's
                        // selection.
                        handleData(data)
                    }

                    override fun onFailure(b: ErrorResult?) {
                        super.onFailure(b)
                        // On failure the existing rows stay, and only the refresh header is
                        // closed.
                        xListView?.stopRefresh(false)
                    }
                })
            }

            override fun onLoadMore() {
                // With no rows there is no cursor id, so the footer is just stopped.
                if (dataList.size > 0) {
                    // Passes the last loaded item's id with "next". For example, if the last row
                    // has id 532, the request carries 532.
                    PersonalAgent.getPurchaseHistory(sortSelect.value, "next", dataList[dataList.size - 1].id, object : JsonParseLogger<NovelPageBean>() {
                        override fun onSuccess(data: NovelPageBean) {
                            if (data.list != null) {
                                dataList.addAll(data.list)
                            }
                            adapter?.notifyDataSetChanged()
                            // An empty or null page shows the no-more text. A page with items
                            // stops the footer normally.
                            if (data.list != null && data.list.size > 0) {
                                xListView?.stopLoadMore()
                            } else {
                                xListView?.stopLoadMore(R.string.refresh_no_more)
                            }
                            // A short page, such as 4 items, stops the footer normally and also
                            // disables further loading.
                            if (data.list == null || data.list.size < 10) {
                                xListView?.setPullLoadEnable(false)
                            }
                            handleData(data)


                        }

                        override fun onFailure(b: ErrorResult?) {
                            super.onFailure(b)
                            xListView?.stopLoadMore(R.string.refresh_load_more_fail)
                        }
                    })
                } else {
                    xListView?.stopLoadMore()
                }
            }
        })
        // Triggers onRefresh, which loads the first page.
        xListView?.startRefresh()
        return rootView
    }

    /**
     * Called after each successful page. The server's select replaces whatever the user picked, so
     * the label follows the response.
     */
    fun handleData(data: NovelPageBean) {
        nextPage = data.nextPage
        sortList = data.filterList.list
        sortSelect = data.filterList.select
        refreshFilterText()
    }

    fun refreshFilterText() {
        // An empty name hides the label, which also removes the only way to open the dropdown.
        if (TextUtils.isEmpty(sortSelect.name)) {
            tvFilter!!.visibility = View.GONE
        } else {
            tvFilter!!.visibility = View.VISIBLE
            tvFilter!!.text = sortSelect.name
        }

    }

    /**
     * Rebuilds every option row from sortList each time it opens, and flips the arrow to point up.
     */
    fun filterShow() {
        val dram = resources.getDrawable(R.drawable.filter_up)
        dram.setBounds(0, 0, dram.getMinimumWidth(), dram.getMinimumHeight())
        tvFilter!!.setCompoundDrawables(null, null, dram, null)
        rlFilter!!.visibility = View.VISIBLE
        llFilter!!.removeAllViews()
        for (item in sortList) {
            var v = LayoutInflater.from(context).inflate(R.layout.financial_filter_item, null)
            val tvName = v.findViewById<View>(R.id.tv_name) as TextView

            tvName.text = item.name
            // Rows are matched by value, so only the row equal to the current selection is
            // highlighted and checked.
            if (sortSelect.value == item.value) {
                tvName.setTextColor(resources.getColor(R.color.c_ac6a00))
                v.findViewById<View>(R.id.iv_check).visibility = View.VISIBLE
            }
            v.setOnClickListener {
                // Assigned before startRefresh, so onRefresh sends the new value.
                // refreshFilterText shows its name until the response arrives.
                sortSelect = item
                xListView?.startRefresh()
                filterGone()
                refreshFilterText()
            }

            llFilter!!.addView(v)
        }

    }

    /**
     * Restores the down arrow and hides the overlay, which makes the tvFilter toggle open it on
     * the next tap.
     */
    fun filterGone() {
        val dram = resources.getDrawable(R.drawable.filter_down)
        dram.setBounds(0, 0, dram.getMinimumWidth(), dram.getMinimumHeight())
        tvFilter!!.setCompoundDrawables(null, null, dram, null)
        rlFilter!!.visibility = View.GONE
    }

    /**
     * Reads the fragment's live dataList, so its count always matches that list.
     */
    private inner class PurchaseListAdapter : BaseAdapter {
        var context: Context
        var lists: List<NovelPageBean.NovelPageItem>

        @SuppressLint("SimpleDateFormat")
        private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

        constructor(context: Context, lists: List<NovelPageBean.NovelPageItem>) : super() {
            this.context = context
            this.lists = lists
        }

        override fun getCount(): Int {
            return lists.size
        }

        override fun getItem(position: Int): Any {
            return lists[position]
        }

        /**
         * Ids are just positions, so they change when rows shift after a refresh.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycles rows: a new row stores its Holder in the tag, and a reused convertView reads it
         * back. This relies on every row coming from this method.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var holder = Holder()

            val v: View
            if (convertView == null) {

                v = LayoutInflater.from(context).inflate(R.layout.mine_account_purchase_history_list_item, null)
                holder.pic = (v.findViewById<View>(R.id.im_buy_rewaed) as ImageView)
                holder.titleText = v.findViewById<View>(R.id.tv_mine_account_purchase_history_item_title) as TextView
                holder.detailText = v.findViewById<View>(R.id.tv_mine_account_purchase_history_item_detail) as TextView
                holder.moneyText = v.findViewById<View>(R.id.tv_mine_account_purchase_history_item_money) as TextView
                holder.moneyTextChar = v.findViewById<View>(R.id.tv_mine_account_purchase_history_item_money_char) as TextView
                holder.timeText = v.findViewById<View>(R.id.tv_mine_account_purchase_history_item_time) as TextView
                v.tag = holder
            } else {
                v = convertView
                holder = v.tag as Holder
            }
            val item = getItem(position) as NovelPageBean.NovelPageItem
            holder.titleText?.text = item.novelName
            holder.detailText?.text = item.title
            // textNum and textChar are parsed as HTML, so markup in the response styles the
            // amount.
            holder.moneyText?.text = Html.fromHtml(item.textNum)
            holder.moneyTextChar?.text = Html.fromHtml(item.textChar)
            // addTime is multiplied by 1000 because Date takes milliseconds, which means the field
            // is read as seconds.
            holder.timeText?.text = timeFormat.format(Date(item.addTime * 1000))
            // icon_buy is passed as the fallback drawable when the icon cannot be shown.
            ImageLoader.displayImageAlways(holder.pic, item.icon, R.drawable.icon_buy)
            return v
        }


        /**
         * Caches a row's views in its tag so getView does not repeat findViewById on reused rows.
         */
        inner class Holder {
            var titleText: TextView? = null
            var detailText: TextView? = null
            var moneyText: TextView? = null
            var moneyTextChar:TextView ? =null
            var timeText: TextView? = null
            var pic: ImageView? = null
            var buy_reward: ImageView? = null
        }
    }


}
