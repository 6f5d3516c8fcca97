package com.prirenix.app000005.find

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.PushInit
import com.prirenix.app000005.common.ReddotManager
import com.prirenix.app000005.common.callback.SimpleCallback
import com.prirenix.app000005.common.share.ShareHelper
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.find.adapter.CommentSquareAdapter
import com.prirenix.app000005.find.bean.CommentSquareBean
import com.prirenix.app000005.find.bean.FindData
import com.prirenix.app000005.find.presenter.CommentSquarePresenter
import com.prirenix.app000005.find.viewinterface.CommentSquareView
import com.umeng.analytics.MobclickAgent
import platform.http.result.ErrorResult

/**
 * 书评广场页
 */
class CommentSquareActivity : BaseActivity(), XListView.IXListViewListener, CommentSquareView {

    val listview by ViewFinder.bindView<XListView>(this, R.id.listview)

    val back by ViewFinder.bindView<ImageButton>(this, R.id.common_title_bar_left_button)
    val tvTitle by ViewFinder.bindView<TextView>(this, R.id.common_title_bar_title_text_view)
    val rightBtn by ViewFinder.bindView<ImageButton>(this, R.id.common_title_bar_right_button)

    private var isRequesting = false

    private var replyInfo: FindData.ReplyRemindInfo? = null

    private var headViewRoot: RelativeLayout? = null
    private var llReplyRemind: LinearLayout? = null
    private var ivBookCover: ImageView? = null
    private var tvReplyNum: TextView? = null

    private var headView: View? = null

    private var list = arrayListOf<CommentSquareBean>()
    var adapter = CommentSquareAdapter()

    /**
     * Read by the presenter through getRefreshType: "new" on refresh, "next" on load-more.
     */
    private var refreshType = "new"

    private var presenter = CommentSquarePresenter()

    private var findId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activty_comment_square)
        initView()
        adapter.context = this
        adapter.list = list
        listview.setAdapter(adapter)
        presenter.attachView(this)
        presenter.requestData()
        adapter.listener = object : CommentSquareAdapter.SpreadClickListener {
            override fun onClick(position: Int) {
                var p = position
                // With the reply-remind header attached alongside the list's own header, header
                // count is 2 and list positions sit one past adapter positions.
                if (listview.headerViewsCount == 2)
                    p = position + 1
                // Scrolls only when the row's top is at or above the first visible row or below
                // the last, so a row already fully on screen does not jump.
                if (p <= listview.firstVisiblePosition ||
                    p > listview.lastVisiblePosition) {
                    listview.setSelection(p)
                }
            }
        }
    }

    private fun initView() {
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                finish()
            }
        })
        tvTitle.setText("书评广场")

        listview!!.setXListViewListener(this);
        val emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null)
        emptyView.findViewById<TextView>(R.id.text).setText("暂无内容")
        // The empty view has to be in the layout for setEmptyView to show it.
        val parent = listview.getParent() as ViewGroup
        parent.addView(emptyView)
        listview.setEmptyView(emptyView)

        headView = LayoutInflater.from(this).inflate(R.layout.comment_square_remind_head, null)
        headViewRoot = headView!!.findViewById<RelativeLayout>(R.id.root)
        llReplyRemind = headView!!.findViewById<LinearLayout>(R.id.ll_reply_remind)
        ivBookCover = headView!!.findViewById<ImageView>(R.id.iv_book_cover)
        tvReplyNum = headView!!.findViewById<TextView>(R.id.tv_reply_num)
    }

    override fun setRightBtn(title: String, content: String, imageUrl: String, schema: String) {
        rightBtn.setImageResource(R.drawable.reward_share)
        rightBtn.setVisibility(View.VISIBLE)
        rightBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                ShareHelper.getInstance().share(this@CommentSquareActivity, title, content, schema, imageUrl)
            }
        })
    }

    override fun onRefresh() {
        // Refresh and load-more share one flag, so a pull is ignored until stopRefresh or
        // stopLoadMore clears it.
        if (!isRequesting) {
            // Expand states from the old rows are dropped, since a refresh replaces the rows they
            // belonged to.
            adapter.textStateList.clear()
            isRequesting = true
            refreshType = "new"
            presenter.requestData()
        }
    }

    override fun onLoadMore() {
        if (!isRequesting) {
            isRequesting = true
            refreshType = "next"
            presenter.requestData()
        }
    }

    override fun getList(): ArrayList<CommentSquareBean> =
            list

    override fun getRefreshType(): String =
            refreshType

    override fun stopRefresh() {
        isRequesting = false
        listview.stopRefresh(true)
    }

    override fun stopLoadMore() {
        isRequesting = false
        listview.stopLoadMore()
    }

    override fun noLoadMore() {
        listview.setPullLoadEnable(false)
    }

    override fun haveLoadMore() {
        listview.setPullLoadEnable(true)
    }

    override fun notifityDataChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun getLastLoadParameter(): String {
        // Paging cursor is the last loaded item's id, e.g. ids 7, 12, 42 give "42"; an empty list
        // gives "0".
        return if (list != null && list.size != 0) list[list.size - 1].id.toString() else "0"
    }

    override fun setReplyInfo(replyInfo: FindData.ReplyRemindInfo?) {
        this.replyInfo = replyInfo
    }

    override fun setSetFindId(id: String?) {
        // A null id throws here.
        this.findId = id!!
        if (ReddotManager.INSTANCE.getReddotCount(findId) > 0) {
            // Removing first keeps repeated calls from stacking the same header twice.
            listview.removeHeaderView(headView)
            listview.addHeaderView(headView)
            val count = ReddotManager.INSTANCE.getReddotCount(findId)
            // replyInfo must be set through setReplyInfo before this call, or the non-null
            // assertion throws.
            ImageLoader.displayImageAlways(ivBookCover, replyInfo!!.latestUserImgUrl, R.drawable.icon_default_50_65)
            tvReplyNum!!.setText(count.toString() + "条新回复")
            llReplyRemind!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    val inte = Intent(this@CommentSquareActivity, ReplyRemindActivity::class.java)
                    startActivity(inte)
                    MobclickAgent.onEvent(this@CommentSquareActivity, "MSG_NOTIFY")
                    PushInit.markReplyRemindRead(findId, object : SimpleCallback() {
                        override fun onSuccess() {
                            // The red dot and header go away only after the server confirms the
                            // read.
                            ReddotManager.INSTANCE.dismissReddotByCount(findId)
                            listview.removeHeaderView(headView)
                        }

                        override fun onError(response: ErrorResult?) {
                            // On failure the header and red dot stay, and the error is flagged as
                            // handled.
                            response!!.setHandled(true)
                        }
                    })
                }
            })
        }
    }


}
