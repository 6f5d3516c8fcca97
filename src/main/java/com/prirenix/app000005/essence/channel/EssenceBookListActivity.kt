/*
 * Shows a paged list of novels loaded from "/opus/essence_book_list", optionally filtered by a
 * show type and an author uid taken from the launching intent. Creation reads the extras and fires
 * the first request with lastSort at 0. A successful first page sets the title bar text and
 * replaces the list, and later pages are appended. lastSort is the cursor shared between requests:
 * it takes the sort of the last novel received. Pull-up load-more calls requestData again, and
 * pull-refresh is turned off. The inner adapter binds each novel to a recycled row and routes taps
 * through PushRouter while logging analytics events.
 */
package com.prirenix.app000005.essence.channel

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.JsonCallback
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.SignedDrawableHolder
import com.prirenix.app000005.common.utils.bindView
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.prirenix.app000005.essence.EssenceChannel
import com.prirenix.app000005.essence.bean.NovelBean
import java.util.ArrayList
import java.util.HashMap
import me.xiaopan.sketch.request.DisplayOptions

class EssenceBookListActivity : BaseActivity(), XListView.IXListViewListener {

    /**
     * Paging cursor: 0 means the first page has not been loaded yet. For example, if a page ends
     * with a novel whose sort is 21, the next request sends last_sort=21.
     */
    private var lastSort = 0
    private val adapter = EssenceBookListAdapter()
    /**
     * Empty string means the filter is left out of the query; same for authorUid.
     */
    private var showType = ""
    private var authorUid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_essence_book_list)
        bookList.adapter = adapter
        bookList.setPullLoadEnable(true)
        bookList.setPullRefreshEnable(false)

        // readIntentExtras also starts the first request, so the filters are filled before any
        // query is built.
        readIntentExtras()
        initUI()
    }

    private fun readIntentExtras() {
        if(intent.hasExtra("userid")){
            authorUid = intent.getStringExtra("userid")
        }
        if(intent.hasExtra("type")){
            showType = intent.getStringExtra("type")
        }
        requestData()
    }

    /**
     * Shows the loading dialog, then queries with the current filters and cursor; the callback
     * decides between replacing and appending by checking whether lastSort is still 0.
     */
    private fun requestData() {
        showLoadingDialog()
        val hashMap = HashMap<String, String>()
        if (!TextUtils.isEmpty(showType)) {
            hashMap["show_type"] = showType
        }
        if (!TextUtils.isEmpty(authorUid)) {
            hashMap["author_uid"] = authorUid
        }
        // The cursor is sent on every request, including "0" for the first page.
        hashMap["last_sort"] = lastSort.toString()

        ApiRequest("/opus/essence_book_list")
                .get(hashMap, object : JsonCallback<EssenceChannel>() {
                    override fun onSuccess(data: EssenceChannel) {
                        // While lastSort is 0 the response is treated as the first page, so an
                        // empty first page keeps later load-mores in first-page mode, each one
                        // resetting the title and replacing the list.
                        if (lastSort == 0) {
                            titleView.text = data.title
                            adapter.setData(data.novels, false)
                        } else {
                            adapter.setData(data.novels, true)
                        }
                        // An empty page leaves the cursor unchanged, so the next load-more repeats
                        // the same last_sort.
                        if (data.novels.size > 0) {
                            lastSort = data.novels[data.novels.size - 1].sort
                        }
                    }

                    // Hides the dialog and ends the XListView load-more state so that a further
                    // pull can call onLoadMore again.
                    override fun onFinish() {
                        super.onFinish()
                        dismissLoadingDialog()
                        bookList.stopLoadMore()
                    }
                })
    }

    override fun onLoadMore() {
        requestData()
    }

    /**
     * Left empty because pull-refresh is disabled in onCreate.
     */
    override fun onRefresh() {

    }

    /**
     * Views are resolved through bindView; they are used only after setContentView has run in
     * onCreate.
     */
    private val mBack: ImageView by bindView(R.id.iv_title_bar_back)

    private val bookList: XListView by bindView(R.id.lv_book_list)

    private val titleView: TextView by bindView(R.id.tv_title_bar_title)

    private fun initUI() {
        mBack.setOnClickListener { finish() }
        bookList.setXListViewListener(this)
    }

    /**
     * Caches one row's child views so that a recycled row needs no new findViewById lookups; it is
     * stored in the row's tag.
     */
    inner class EssenceBookListHolder {
        lateinit var novelCoverImageView: DynamicHeightSketchImageView
        lateinit var novelNameTextView: TextView
        lateinit var novelAuthorTextView: TextView
        lateinit var novelIntroductionTextView: TextView
        lateinit var novelAuthorIcon: ImageView
        lateinit var novelAuthorSignedIcon: ImageView
        lateinit var novelUpdateTime: TextView
        lateinit var novelUpdateChapter: TextView
        lateinit var novelLabel: Array<TextView>
        lateinit var novelReadNum: TextView
        lateinit var novelCommentNum: TextView
        lateinit var novelWordsNum: TextView
        lateinit var novelStatus: TextView
        lateinit var novelserTitle: LinearLayout

        fun initHolder(convertView: View) {
            novelCoverImageView = convertView.findViewById(R.id.novel_cover_image_view) as DynamicHeightSketchImageView
            novelNameTextView = convertView.findViewById(R.id.novel_name_text_view) as TextView
            novelAuthorTextView = convertView.findViewById(R.id.novel_author_text_view) as TextView
            novelIntroductionTextView = convertView.findViewById(R.id.novel_introduction_text_view) as TextView
            novelAuthorIcon = convertView.findViewById(R.id.novel_user_image_view) as ImageView
            novelUpdateTime = convertView.findViewById(R.id.novel_update_time_text_view) as TextView
            novelUpdateChapter = convertView.findViewById(R.id.novel_update_chapter_text_view) as TextView
            // Exactly three label slots, matching the 0..2 loop in setHolderData.
            novelLabel = arrayOf(convertView.findViewById(R.id.novel_tv_Label_1) as TextView, convertView.findViewById(R.id.novel_tv_Label_2) as TextView, convertView.findViewById(R.id.novel_tv_Label_3) as TextView)
            novelReadNum = convertView.findViewById(R.id.novel_clicks_num) as TextView
            novelCommentNum = convertView.findViewById(R.id.novel_comments_num) as TextView
            novelWordsNum = convertView.findViewById(R.id.novel_words_num) as TextView
            novelStatus = convertView.findViewById(R.id.novel_update_text) as TextView
            novelserTitle = convertView.findViewById(R.id.novel_user_title) as LinearLayout
            // Cover options (rounded corners of radius 16 and the default book placeholder) are
            // set once when a row is inflated and kept on reuse.
            val options = DisplayOptions()
            options.setImageShaper(me.xiaopan.sketch.shaper.RoundRectImageShaper(16.0f))
            options.setLoadingImage(R.drawable.book_default)
            novelCoverImageView.setOptions(options)

        }
    }

    /**
     * Backs the list with a growing ArrayList of NovelBean that is filled by setData from the
     * request callback.
     */
    inner class EssenceBookListAdapter : BaseAdapter() {
        var list: ArrayList<NovelBean> = ArrayList()
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): NovelBean? {
            return if (list == null) null else list!![position]
        }

        /**
         * When needAppend is true the page is added to the end; otherwise the old rows are cleared
         * first. Either way the list view is told to redraw.
         */
        fun setData(newList: ArrayList<NovelBean>, needAppend: Boolean) {
            if (needAppend) {
                list.addAll(newList)
            } else {
                list.clear()
                list.addAll(newList)
            }
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a row and its holder only when there is no view to recycle; otherwise it reuses
         * the holder from the view's tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            lateinit var holder: EssenceBookListHolder
            lateinit var myConvertView:View
            if (convertView == null) {
                myConvertView = LayoutInflater.from(this@EssenceBookListActivity).inflate(R.layout.essence_book_list_item, parent, false)
                holder = EssenceBookListHolder()
                holder.initHolder(myConvertView)
                myConvertView.tag = holder
            } else {
                myConvertView = convertView
                holder = myConvertView.tag as EssenceBookListHolder
            }
            //设置数据
            val novel = getItem(position)
            if (novel != null) {
                setHolderData(holder, novel)
            }
            // Listeners are set again on every bind so that they capture this position's novel and
            // replace those left from the row's earlier use.
            myConvertView.setOnClickListener(object : OnNoRepeatClickListener() {
                override fun onNoRepeatClick(v: View?) {
                    PushRouter.open(this@EssenceBookListActivity, novel?.schema)
                    val hashMap = HashMap<String, String>()
                    hashMap["type"] = novel?.title ?: ""
                    hashMap["template"] = novel?.subtitle ?: ""
                    // Logs ESSENCE_CLICK with the novel's title and subtitle, sending empty
                    // strings when they are absent.
                    com.umeng.analytics.MobclickAgent.onEvent(this@EssenceBookListActivity, "ESSENCE_CLICK", hashMap)
                }
            })
            // Tapping the author area opens the novel's userSchema and logs PERSONAL_PAGE with a
            // fixed "from" value.
            holder.novelserTitle.setOnClickListener(object : OnNoRepeatClickListener() {
                override fun onNoRepeatClick(v: View?) {
                    PushRouter.open(this@EssenceBookListActivity, novel?.userSchema)
                    val hashMap = HashMap<String, String>()
                    hashMap["from"] = "阅读界面"
                    com.umeng.analytics.MobclickAgent.onEvent(this@EssenceBookListActivity, "PERSONAL_PAGE", hashMap)
                }
            })
            return myConvertView
        }
        /**
         * Every field is written on each bind, including the hide and clear branches, so that
         * values from a recycled row do not carry over.
         */
        fun setHolderData(holder: EssenceBookListHolder, novel:NovelBean) {
            holder.novelCoverImageView.displayImage(novel.pic)
            holder.novelNameTextView.text = novel.novelName
            holder.novelAuthorTextView.text = novel.authorName
            holder.novelIntroductionTextView.text = novel.summary
            ImageLoader.displayImageAlways(holder.novelAuthorIcon, novel.headImgUrl, R.drawable.default_user_head_view)
            // The signed drawable is placed after the author name only when contactStatus is 1;
            // passing null otherwise removes one left by an earlier novel.
            holder.novelAuthorTextView.setCompoundDrawables(null, null, if (novel.contactStatus == 1) SignedDrawableHolder.PROVIDER.signedDrawable else null, null)
            // An empty update time hides both time and chapter with INVISIBLE, which keeps their
            // layout space.
            if(!TextUtils.isEmpty(novel.updateTime)){
                holder.novelUpdateTime.visibility = View.VISIBLE
                holder.novelUpdateChapter.visibility = View.VISIBLE
                holder.novelUpdateTime.text =novel.updateTime
                holder.novelUpdateChapter.text = novel.newOrderNum
            }else{
                holder.novelUpdateTime.visibility = View.INVISIBLE
                holder.novelUpdateChapter.visibility = View.INVISIBLE
            }
            // Shows up to three labels. With two labels, slots 0 and 1 are shown and slot 2 is
            // hidden; labels past the third are ignored, and a null list hides all three.
            for (i in 0..2) {//显示标签
                if (novel.labels != null && i < novel.labels.size) {
                    holder.novelLabel[i].text = novel.labels[i].labelName
                    holder.novelLabel[i].visibility = View.VISIBLE
                } else {
                    holder.novelLabel[i].visibility = View.INVISIBLE
                }
            }
            // Counts are shown as plain numbers, and the word count gets the "字" suffix.
            holder.novelReadNum.text = novel.readNum.toString() + ""
            holder.novelCommentNum.text =novel.commentNum.toString() + ""
            holder.novelWordsNum.text = novel.wordsNum.toString() + "字"
            holder.novelStatus.text = novel.picBottomText
        }
    }
}
