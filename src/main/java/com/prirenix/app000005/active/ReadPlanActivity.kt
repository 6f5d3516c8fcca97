/*
 * Shows a reading-plan screen: a list of recommended books under a header that holds the user's
 * avatar, a reading figure, a grid of plan cells and an action button. onCreate builds the views
 * first, then initData fetches a PromotionDetail from "/readingprogram/myreading", stores it in
 * readPlanData, redraws the header through refreshHeadView and notifies the adapter. A LoginEvent
 * repeats the fetch. The button sends the same request with getmyreadingaward=1 and applies the
 * reply the same way. The adapter reads readPlanData directly, so the list always reflects the
 * last stored response.
 */
package com.prirenix.app000005.active

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.account.bean.LoginEvent
import com.prirenix.app000005.active.promotion.PromotionDetail
import com.prirenix.app000005.active.widget.ReadPlanView
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.JsonParseLogger
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.ReadPlanDialog
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView
import de.greenrobot.event.EventBus
import java.util.HashMap

class ReadPlanActivity : BaseActivity() {

    private val listView: XListView by ViewFinder.find<XListView>(this, R.id.list_view)
    private val iv_left: ImageView by ViewFinder.find<ImageView>(this, R.id.common_title_bar_left_button)
    private val tv_right: TextView by ViewFinder.find<TextView>(this, R.id.tv_rule)

    /**
     * Assigned only in initHeadView, so refreshHeadView must not run before initView has built the
     * header.
     */
    private lateinit var ivAvatar : CircleImageView
    private lateinit var tvTime : TextView
    private lateinit var llParent : LinearLayout
    private lateinit var tvConfirm : TextView

    private var adapter: ReadPlanAdapter? = null

    /**
     * Starts as a default-constructed PromotionDetail, so the adapter and the rules dialog have an
     * object to read before the first response arrives.
     */
    private var readPlanData = PromotionDetail()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_plan)
        // initView has to come before initData, because the response handler writes into the
        // header fields bound here.
        initView()
        initData()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering here stops the bus from keeping a reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    /**
     * Greenrobot EventBus calls this by its method name on the main thread. Reloading makes the
     * header and button state follow the account that just logged in.
     */
    fun onEventMainThread(event: LoginEvent) {
        initData()
    }

    fun initData() {
        // The matching hideLoading runs in onFinish, not in onSuccess.
        showLoading()
        // An empty parameter map makes a plain read, without the award flag that the button adds.
        ApiRequest("/readingprogram/myreading").get(HashMap<String, String>(), object : JsonParseLogger<PromotionDetail>() {
            override fun onSuccess(data: PromotionDetail) {
                readPlanData = data
                refreshHeadView()
                adapter?.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    fun refreshHeadView() {
        tvTime.text = readPlanData.myReading.toString()
        tvConfirm.text = Html.fromHtml(readPlanData.button.text)
        // Status 1 gives a red, clickable button; any other value gives gray. isClickable is set
        // after initHeadView attached the listener, so the false value is the one that holds.
        tvConfirm.setBackgroundResource(if (readPlanData.button.status == 1) R.drawable.common_round_corner_background_red else R.drawable.common_round_corner_background_gray)
        tvConfirm.isClickable = readPlanData.button.status == 1

        ImageLoader.displayImageAlways(ivAvatar, AccountManager.getInstance().userInfo.avatar, R.drawable.default_user_head_view)

        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        llParent.removeAllViews()

        // Four plan views per row; odd rows are laid out in reverse order
        val lines = Math.ceil(readPlanData.readPrograms.size.toDouble() / 4).toInt()
        for (i in 0..lines - 1) {
            var ll = layoutInflater.inflate(R.layout.view_read_plan_4, null)
            var list = arrayListOf<ReadPlanView>()
            list.add(ll.findViewById(R.id.view_1) as ReadPlanView)
            list.add(ll.findViewById(R.id.view_2) as ReadPlanView)
            list.add(ll.findViewById(R.id.view_3) as ReadPlanView)
            list.add(ll.findViewById(R.id.view_4) as ReadPlanView)
            // Odd rows fill right to left, so the cells run in a snake order. In row 1, position 4
            // lands in view_4 and position 7 in view_1.
            if (i % 2 != 0) {
                list.reverse()
            }

            (0..3).forEach {
                var pos = i * 4 + it
                if (pos < readPlanData.readPrograms.size) {
                    list[it].visibility = View.VISIBLE
                    list[it].setData(pos, readPlanData.readPrograms)
                }
            }

            llParent.addView(ll)
        }
    }

    fun initView() {
        // With pull-to-refresh off, data reloads only through initData, a LoginEvent or the
        // button.
        listView.setPullRefreshEnable(false)

        // initHeadView binds the lateinit header fields as it builds the header view.
        listView.addHeaderView(initHeadView())

        adapter = ReadPlanAdapter(this)
        listView.setAdapter(adapter)

        iv_left.setOnClickListener { finish() }

        tv_right.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                //规则
                val dialog = ReadPlanDialog(this@ReadPlanActivity, R.style.Dialog_FS)
                dialog.show()
                val regulation = readPlanData.regulation
                dialog.setContent(regulation)
                val params = dialog.window.attributes
                params.width = DensityUtils.getScreenWidth(this@ReadPlanActivity)
                params.height = DensityUtils.getScreenHeight(this@ReadPlanActivity)
                dialog.window.attributes = params
            }
        })
    }

    fun initHeadView(): View {
        var headView: View = layoutInflater.inflate(R.layout.view_head_read_plan, null)

        ivAvatar = headView.findViewById(R.id.iv_admin) as CircleImageView
        tvTime = headView.findViewById(R.id.tv_time) as TextView
        llParent = headView.findViewById(R.id.ll_parent) as LinearLayout
        tvConfirm = headView.findViewById(R.id.tv_confirm) as TextView

        tvConfirm.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                // A guest is sent to login. The LoginEvent that follows reloads the screen.
                if (!AccountManager.getInstance().isLoggedIn) {
                    AccountManager.getInstance().login(this@ReadPlanActivity)
                } else {
                    var map = HashMap<String, String>()
                    // The same endpoint, given this flag, returns a full PromotionDetail. It
                    // replaces the stored data just as initData does, and the toast appears only
                    // when the reply carries non-empty text.
                    map.put("getmyreadingaward", "1")
                    ApiRequest("/readingprogram/myreading").get(map, object : JsonParseLogger<PromotionDetail>() {
                        override fun onSuccess(data: PromotionDetail) {
                            if (!TextUtils.isEmpty(data.toast)) {
                                ToastUtils.showToast(data.toast)
                            }
                            readPlanData = data
                            refreshHeadView()
                            adapter?.notifyDataSetChanged()
                        }
                    })
                }
            }
        })

        return headView
    }

    /**
     * An inner class, so it can read readPlanData and pass the activity to PushRouter.
     */
    inner class ReadPlanAdapter(val context: Context) : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var v: View
            var holder: Holder

            // Standard view recycling: a new row gets a Holder stored in its tag, and a recycled
            // row reuses it.
            if (convertView == null) {
                v = View.inflate(context, R.layout.item_read_plan, null)
                holder = Holder(v)
                v.tag = holder
            } else {
                v = convertView
                holder = v.tag as Holder
            }

            val recBook = getItem(position) as PromotionDetail.RecommendedBook
            ImageLoader.displayImageAlways(holder.ivCover, recBook.pic, R.drawable.common_image_not_loaded_90_120)
            holder.tvAuthor.text = recBook.authorName
            holder.tvIntroduction.text = recBook.summary
            holder.tvName.text = recBook.novelName
            holder.tvTag.text = recBook.tagName

            // Set again on every bind, so a recycled row opens the book now shown in it.
            v.setOnClickListener(object : OnNoRepeatClickListener() {
                override fun onNoRepeatClick(v: View?) {
                    PushRouter.route(this@ReadPlanActivity, recBook.schema)
                }

            })
            return v
        }

        override fun getItem(position: Int): Any {
            return readPlanData.recBooks[position]
        }

        /**
         * Uses the position as the id, so ids follow list order, not the book's identity.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return readPlanData.recBooks.size
        }
    }

    /**
     * Caches the child lookups of one row, so each bind skips the findViewById calls.
     */
    class Holder(view: View) {
        var ivCover: ImageView
        var tvName: TextView
        var tvTag: TextView
        var tvAuthor: TextView
        var tvIntroduction: TextView

        init {
            ivCover = view.findViewById(R.id.iv_cover) as ImageView
            tvName = view.findViewById(R.id.tv_name) as TextView
            tvTag = view.findViewById(R.id.tv_tag) as TextView
            tvAuthor = view.findViewById(R.id.tv_author) as TextView
            tvIntroduction = view.findViewById(R.id.tv_introduction) as TextView
        }
    }
}
