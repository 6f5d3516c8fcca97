/*
 * Shows the user's list of novels with chapter-update reminders, plus an optional sign-in reminder
 * switch. onCreate wires an XListView whose refresh and load-more callbacks call
 * PersonalAgent.getPushSet and fill dataList. The inner adapter draws its rows from that same
 * list, so each change to the list is followed by notifyDataSetChanged. A row's button sends a
 * request and flips that item's status locally only after it succeeds. startRefresh is called
 * last, after the adapter and listener are attached.
 */
package com.prirenix.app000005.personalcenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.callback.JsonCallback
import com.prirenix.app000005.common.httpbase.RedToastSimpleJsonResponseHandler
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.bindView
import com.prirenix.app000005.personalcenter.bean.SignRemindBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * 推送设置activity.
 */
class PushSettingActivity : BaseActivity() {

    private val listView: XListView by bindView(R.id.lv_push_book)

    private val backView: ImageView by bindView(R.id.common_title_bar_left_button)

    private val signupPushLayout: ViewGroup by bindView(R.id.rl_push_set_signup)

    private val signupPushSwitch: Switch by bindView(R.id.sw_push_set_signup)

    private val signupPushText: TextView by bindView(R.id.tv_push_set_signup_subtitle)

    var adapter: PushSetAdapter? = null
    /**
     * Shared by the network callbacks and the adapter. A refresh replaces its contents and
     * load-more appends to them. The id of its last item is the paging cursor for the next page.
     */
    private var dataList = ArrayList<SignRemindBean.SignNovelItem>()

    /**
     * activity创建时调用方法.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_push_set)
        initView()
        // 标题
        val titleText = findViewById<View>(R.id.common_title_bar_title_text_view) as TextView
        titleText.text = "推送设置"
        // 返回按钮
        backView.setOnClickListener { finish() }

        adapter = PushSetAdapter(this)
        listView.setPullRefreshEnable(true)
        listView.setPullLoadEnable(true)
        listView.adapter = adapter
        listView.setXListViewListener(object : XListView.IXListViewListener {
            override fun onRefresh() {
                val userId = AccountManager.getInstance().userId
                // Asks with "new" and "0" for the first page. On success the list is cleared
                // before adding, so a refresh replaces rows rather than piling them up.
                // stopRefresh runs on both success and failure so the header always ends.
                PersonalAgent.getPushSet(userId, "new", "0", object : JsonCallback<SignRemindBean>() {
                    override fun success(data: SignRemindBean) {
                        dataList.clear()
                        dataList.addAll(data.list)
                        adapter?.notifyDataSetChanged()
                        listView.stopRefresh(true)
                        val info = data.signRemindInfo
                        if (info != null) {
                            signupPushLayout.visibility = View.VISIBLE
                            signupPushText.text = info.text
                            // Only a signRemindStatus of exactly 1 shows the switch as on; 0 or
                            // any other value shows it off. On the first refresh the change
                            // listener is attached only after this assignment, so setting it sends
                            // no request.
                            signupPushSwitch.isChecked = info.signRemindStatus == 1
                            signupPushSwitch.setOnCheckedChangeListener { _, isChecked ->
                                val userId = AccountManager.getInstance().userId
                                // Sends 1 when switched on and 0 when off. The success handler
                                // does nothing, so the switch keeps the state the user chose and
                                // the UI is not re-synced with the server.
                                PersonalAgent.sendSignPushNotif(userId, if (isChecked) 1 else 0,
                                        object : RedToastSimpleJsonResponseHandler() {
                                            override fun success() {
                                                // 成功回调
                                            }
                                        })
                            }
                        } else {
                            signupPushLayout.visibility = View.GONE
                        }
                    }

                    override fun failure() {
                        listView.stopRefresh(true)
                    }
                })
            }

            override fun onLoadMore() {
                // An empty list has no last id to page from, so load-more just ends its footer
                // without a request.
                if (dataList.size <= 0) {
                    listView.stopLoadMore()
                    return
                }
                val userId = AccountManager.getInstance().userId
                // For example, if the list holds items with ids "a", "b" and "c", the "next"
                // request is sent with "c". The returned items are appended after it.
                val lastId = dataList[dataList.size - 1].id
                PersonalAgent.getPushSet(userId, "next", lastId, object : JsonCallback<SignRemindBean>() {
                    override fun success(data: SignRemindBean) {
                        dataList.addAll(data.list)
                        adapter?.notifyDataSetChanged()
                        listView.stopLoadMore()
                    }

                    override fun failure() {
                        listView.stopLoadMore()
                    }
                })
            }
        })
        listView.startRefresh()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * activity失去焦点时调用方法.
     */
    override fun onPause() {
        super.onPause()
    }

    private fun initView() {

    }

    /**
     * activity销毁时调用方法.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 页面item排版内容.
     */
    inner class PushSetAdapter(val context: Context) : BaseAdapter() {

        /**
         * Inflates a row and looks up its views only when no recycled view is given. The holder is
         * kept in the view's tag and read back when the row is reused.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_push_set, null)
                holder = ViewHolder()
                holder.tvTitle = convertView!!.findViewById<View>(R.id.tv_name) as TextView
                holder.ivPic = convertView.findViewById<View>(R.id.iv_cover) as ImageView
                holder.tvTime = convertView.findViewById<View>(R.id.tv_time) as TextView
                holder.button = convertView.findViewById<View>(R.id.btn_attention) as Button
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            val item = dataList[position]
            holder.tvTitle.text = item.novelName
            // updateTime is treated as seconds and multiplied by 1000 to get milliseconds. For
            // example, 60 becomes 60000 ms, one minute after the epoch, printed in the device's
            // default time zone.
            holder.tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(item.updateTime * 1000))
            ImageLoader.displayImageAlways(holder.ivPic, item.pic,
                    R.drawable.common_image_not_loaded_50_66)
            // Styling and the click listener are reapplied on every bind, so a recycled row always
            // reflects and acts on the item now at this position.
            setUpdateButton(holder.button, item)
            holder.button.setOnClickListener {
                val parameters = HashMap<String, String>()
                parameters.put("novel_id", item.novelId)
                // type is "1" when status is 1 and "2" otherwise, so status 0 sends "2". On
                // success, status 0 becomes 1 and any other value becomes 0. The redraw then
                // restyles the button through setUpdateButton.
                parameters.put("type", if (item.status == 1) "1" else "2")
                ApiRequest("/remind/paragraph_update").get(parameters, object : RedToastSimpleJsonResponseHandler() {
                    override fun success() {
                        item.status = if (item.status == 0) 1 else 0
                        this@PushSetAdapter.notifyDataSetChanged()
                    }
                })
            }
            return convertView
        }

        /**
         * 章节推送提醒开关.
         */
        fun setUpdateButton(button: Button, item: SignRemindBean.SignNovelItem) {
            // A status of 0 leaves the button unselected with text "关闭提醒" and colour c_fce059. Any
            // other status selects it with "开启提醒" and colour c_ffffff.
            if (item.status == 0) {
                button.isSelected = false
                button.text = "关闭提醒"
                button.setTextColor(context.resources.getColor(R.color.c_fce059))
            } else {
                button.isSelected = true
                button.text = "开启提醒"
                button.setTextColor(context.resources.getColor(R.color.c_ffffff))
            }
        }

        override fun getItem(position: Int): Any {
            return dataList[position]
        }

        override fun getItemId(position: Int): Long {
            // Ids are just positions, so they shift whenever a refresh replaces the list.
            return position.toLong()
        }

        override fun getCount(): Int {
            return dataList.size
        }

        /**
         * Caches the four views looked up once per inflated row.
         */
        inner class ViewHolder {
            lateinit var tvTitle: TextView
            lateinit var ivPic: ImageView
            lateinit var tvTime: TextView
            lateinit var button: Button
        }
    }
}
