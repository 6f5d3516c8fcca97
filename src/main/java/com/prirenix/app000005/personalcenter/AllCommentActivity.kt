/*
 * Shows a list of comments with pull-to-refresh and load-more, filtered by the type, title and
 * personal_id extras. The work is split with AllCommentPresenter. The activity exposes its list,
 * the refresh mode, the paging cursor and the filters through AllCommentView. The presenter
 * fetches, fills that same list and calls back to stop the spinners, toggle load-more and redraw.
 * isRequare stops a pull gesture from starting a second request before the previous one reports
 * back.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.personalcenter.adapter.MineAllCommentAdapter
import com.prirenix.app000005.personalcenter.bean.CommentPageBean
import com.prirenix.app000005.personalcenter.presenter.AllCommentPresenter
import com.prirenix.app000005.personalcenter.viewinterface.AllCommentView

class AllCommentActivity : BaseActivity(), XListView.IXListViewListener, AllCommentView {
    val listview: XListView by ViewFinder.find<XListView>(this, R.id.listview)
    val back: ImageButton by ViewFinder.find<ImageButton>(this, R.id.common_title_bar_left_button)
    val tvTitle: TextView by ViewFinder.find<TextView>(this, R.id.common_title_bar_title_text_view)
    /**
     * Set when a pull starts a request and cleared only in stopRefresh or stopLoadMore, so the
     * presenter must call one of them after every load, or later pulls stay ignored.
     */
    private var isRequare: Boolean = false
    private var type = 0
    /**
     * The adapter holds this same instance, so items the presenter adds through getList() appear
     * after notifityDataChanged.
     */
    private var list = ArrayList<CommentPageBean.CommentItem>()
    var adapter = MineAllCommentAdapter()
    private var refreshType = "new"

    private var title = ""
    private var personalId=""

    private val presenter = AllCommentPresenter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activty_comment_square)
        // initData must run before initView, which puts title into the title bar.
        initData()
        initView()
        adapter.context=this
        adapter.setData(list)
        adapter.setType(type)
        listview?.adapter = adapter
        val inflate = LayoutInflater.from(this).inflate(R.layout.view_empty, null)
        val tv = inflate.findViewById<TextView>(R.id.text)
        tv.setText("暂无内容")
        (listview.parent as ViewGroup).addView(inflate) // 这里将空布局添加
        listview.setEmptyView(inflate) // 设置空布局
        // Attach before the first load so the presenter can read parameters and call back; this
        // first load runs with refreshType "new".
        presenter.attachView(this)
        presenter.loadData()
    }

    private fun initData() {
        type = intent.getIntExtra("type",0)
        // Both string extras must be present: a missing one yields null, which these non-null
        // String properties reject with an exception.
        title = intent.getStringExtra("title")
        personalId=intent.getStringExtra("personal_id")

    }

    private fun initView() {
        back!!.setOnClickListener { finish() }
        tvTitle.setText(title)
        listview!!.setXListViewListener(this@AllCommentActivity)
    }

    override fun onRefresh() {
        if (!isRequare) {
            isRequare = true
            refreshType = "new"
            presenter.loadData()
        }
    }

    override fun onLoadMore() {
        if (!isRequare) {
            isRequare = true
            // The presenter reads this mode together with getLastLoadParameter when loadData runs.
            refreshType = "next"
            presenter.loadData()
        }
    }

    override fun getList(): ArrayList<CommentPageBean.CommentItem> {
        return list
    }
    override fun getRefreshType(): String {
        return refreshType
    }

    override fun stopRefresh() {
        isRequare=false
        listview.stopRefresh(true)
    }

    override fun stopLoadMore() {
        isRequare=false
        listview.stopLoadMore()
    }

    override fun noLoadMore() {
        // Hides the load-more footer when the presenter reports no further page; haveLoadMore
        // turns it back on.
        listview.setPullLoadEnable(false)
    }

    override fun haveLoadMore() {
        listview.setPullLoadEnable(true)
    }

    override fun notifityDataChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun getLastLoadParameter(): String {
        // Paging cursor: "0" for an empty list, otherwise the last item's addTime, e.g. a last
        // item with addTime 1500 gives "1500".
        return if (list.size==0) "0" else list.get(list.size-1).addTime.toString()
    }

    override fun getType(): String {
        return type.toString()
    }

    override fun getPersonalId(): String {
        return personalId
    }
}
