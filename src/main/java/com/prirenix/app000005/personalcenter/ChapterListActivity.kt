/*
 * Shows one novel's chapters as a paged, pull-to-refresh list that switches between published
 * chapters and drafts, and lets the user open, edit, create or delete chapters. The activity reads
 * the novel id from its intent. Every load then goes through loadData, which picks the endpoint
 * from chapterType, sends the last loaded orderNum as a cursor, and either replaces or extends the
 * adapter's list. The inner adapter holds that list and its own DataSetObservable, so each change
 * to chapters must be followed by observable.notifyChanged() for the list view to redraw. Deleting
 * a chapter calls the server, then refreshes the list and removes the locally stored draft.
 */
package com.prirenix.app000005.personalcenter

import android.content.DialogInterface
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ListAdapter
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.callback.JsonCallback
import com.prirenix.app000005.common.callback.SimpleCallback
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.DialogUtils
import com.prirenix.app000005.personalcenter.bean.DraftItemBean
import com.prirenix.app000005.personalcenter.bean.DraftListBean
import com.prirenix.app000005.writer.WriterDraftStore
import com.umeng.analytics.MobclickAgent

/**
 * Acts as the listener for title and filter clicks, for checked changes of the type selector and
 * the two filter options, and for XListView's pull-to-refresh and load-more gestures.
 */
class ChapterListActivity : BaseActivity() , View.OnClickListener
        , CompoundButton.OnCheckedChangeListener, XListView.IXListViewListener
{

    //标题栏中的选择按钮
    private var typeButton: CompoundButton? = null
    //用于隐藏或显示选择按钮
    private var typeFilterViewGroup: ViewGroup? = null
    //已发布的按钮
    private var publishedButton: CompoundButton? = null
    //草稿箱的按钮
    private var draftButton: CompoundButton? = null

    //空数据提示
    private var emptyView: View? = null
    private var listView: XListView? = null

    // Created with the activity and reused across type switches; loadData swaps its chapters list
    // rather than building a new adapter.
    private val adapter: ParagraphListAdapter = ParagraphListAdapter()

    // Read once in onCreate; sent as novel_id on every list and delete request, and used to find
    // the local draft to remove.
    private var novelId: String = ""
    // Schema from the latest successful list response, opened by the 新建章节 button; it stays empty
    // until a response arrives, or when the response has none.
    private var createSchema: String = ""
    // 1 = published chapters, 2 = drafts
    private var chapterType = 1

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        novelId = intent.getStringExtra("novel_id") ?: ""
        setContentView(R.layout.chapter_list_activity)

        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener(this)
        typeButton = findViewById<View>(R.id.chapter_list_type_button) as CompoundButton
        typeButton?.text = "已发布章节"
        typeButton?.setOnCheckedChangeListener(this)
        val rightTextView = findViewById<View>(R.id.common_title_bar_right_text_view) as TextView
        rightTextView.text = "新建章节"
        rightTextView.setVisibility(View.VISIBLE)
        rightTextView.setOnClickListener(this)


        typeFilterViewGroup = findViewById<View>(R.id.chapter_list_type_filter_view_group) as ViewGroup
        publishedButton = findViewById<View>(R.id.chapter_list_published_button) as CompoundButton
        publishedButton?.text = "已发布章节"
        publishedButton?.setOnCheckedChangeListener(this)
        publishedButton?.setOnClickListener(this)
        draftButton = findViewById<View>(R.id.chapter_list_draft_button) as CompoundButton
        draftButton?.text = "草稿箱"
        draftButton?.setOnCheckedChangeListener(this)
        draftButton?.setOnClickListener(this)

        findViewById<View>(R.id.chapter_list_type_filter_dismiss_button_1).setOnClickListener(this)
        findViewById<View>(R.id.chapter_list_type_filter_dismiss_button_2).setOnClickListener(this)

        emptyView = findViewById(R.id.chapter_list_empty_view)
        listView = findViewById<View>(R.id.paragraph_list) as XListView
        listView?.setAdapter(adapter)
        // Header and footer are inflated with the list as parent but not attached, so the list
        // view places them itself.
        listView?.addHeaderView(layoutInflater.inflate(R.layout.novel_list_header, listView, false))
        listView?.addFooterView(layoutInflater.inflate(R.layout.novel_list_footer, listView, false))
        listView?.setPullRefreshEnable(true)
        listView?.setPullLoadEnable(true)
        listView?.setXListViewListener(this)
        // The first load runs here; onResume then calls onRefresh, so the first display issues a
        // second reload of the same type.
        loadData(chapterType, true)
    }

    override fun onResume()
    {
        super.onResume()
        // Reloads each time the activity returns to the foreground, so changes made in screens
        // opened from here are shown on return.
        this.onRefresh()
    }

    override fun onRefresh()
    {
        this.loadData(this.chapterType, true)
    }

    override fun onLoadMore()
    {
        // Pages forward from the last loaded chapter of the current type.
        this.loadData(this.chapterType, false)
    }

    // type is 1 for published and 2 for drafts; reload true starts from the beginning and replaces
    // the list, while false appends the next page.
    private fun loadData(type:Int, reload: Boolean)
    {
        // Switching type empties the list at once, so rows of the old type are neither shown nor
        // paged from while the new request is pending; it also forces the cursor below to be
        // empty.
        if (this.chapterType != type) {
            this.adapter.chapters = null
            this.adapter.observable.notifyChanged()
        }
        this.chapterType = type

        // Hidden during the request; only a successful response with no rows makes it visible
        // again, so it stays hidden after a failure.
        emptyView?.visibility = View.INVISIBLE
        val parameters = HashMap<String, String>()
        parameters.put("novel_id", this.novelId)
        val list = adapter.chapters
        // The cursor is the orderNum of the last row shown: with 20 rows loaded, load-more sends
        // row 20's orderNum, while a reload, an empty list or no list sends an empty value.
        if(reload||list==null) {
            parameters.put("last_order_num", "")
        } else {
            if (list.isNotEmpty())
            {
                parameters.put("last_order_num", list.last().orderNum)
            }
            else
            {
                parameters.put("last_order_num", "")
            }

        }

        val urlPath = if (type == 1) {
            "/opus/paragraph_publish_list"
        } else {
            "/opus/paragraph_draft_list"
        }
        ApiRequest(urlPath).get(parameters, object : JsonCallback<DraftListBean>()
        {
            override fun onSuccess(data: DraftListBean)
            {
                createSchema = data.newSchema ?: ""
                // A reload replaces the list with the response's list, which may be null; a page
                // is appended by copying old rows, then new ones, into a fresh list, so 20 + 20
                // gives 40 rows.
                if (reload) {
                    adapter.chapters = data.list
                } else {
                    val chapters = ArrayList<DraftItemBean>()
                    adapter.chapters?.let{ chapters.addAll(it) }
                    data.list?.let{chapters.addAll(it)}
                    adapter.chapters = chapters
                }

                // Must run after chapters is reassigned, since the adapter informs the list view
                // only through this observable.
                adapter.observable.notifyChanged()
                if (adapter.chapters == null || adapter.chapters?.size == 0) {
                    emptyView?.visibility = View.VISIBLE
                }

                // Counts for both types come with every response, so both filter labels are
                // refreshed whichever type was loaded.
                publishedButton?.text = String.format("已发布章节(%s篇)", data.publishNum)
                draftButton?.text = String.format("草稿箱(%s篇)", data.draftNum)
            }

            override fun onFinish()
            {
                super.onFinish()
                // Runs after success or failure and ends whichever gesture this request came from,
                // so the list leaves its refreshing or loading state.
                if (reload) {
                    listView?.stopRefresh(true)
                } else {
                    listView?.stopLoadMore()
                }
            }
        })
    }


    // orderNum is sent together with the id, so both come from the same DraftItemBean.
    private fun deleteChapter(chapterId: String, orderNum: String)
    {
        val parameters = HashMap<String, String>()
        parameters.put("novel_id", novelId)
        parameters.put("paragraph_id", chapterId)
        parameters.put("order_num", orderNum)
        ApiRequest("/opus/delete_paragraph").get(parameters, object : SimpleCallback()
        {
            override fun onSuccess()
            {
                // Starts the list view's refresh so the deleted row disappears, and removes the
                // local draft copy with the same chapter id.
                listView?.startRefresh()
                WriterDraftStore.deleteDraft(novelId, chapterId)
            }
        })
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean)
    {
        if(buttonView!=null)
        {
            val map = HashMap<String,String>()
            when(buttonView.id)
            {
                // Checking the title button opens the filter panel and unchecking it closes the
                // panel; every other path closes the panel by unchecking this button, which lands
                // here again.
                R.id.chapter_list_type_button ->
                {
                    if (isChecked)
                    {
                        typeFilterViewGroup?.visibility = View.VISIBLE
                    }
                    else
                    {
                        typeFilterViewGroup?.visibility = View.INVISIBLE
                    }

                }
                R.id.chapter_list_published_button ->
                {
                    // Only the newly checked option acts: unchecking the title button closes the
                    // panel, the title takes the option's name, and the list reloads for that type
                    // before the switch is logged.
                    if (isChecked) {
                        typeButton?.isChecked = false
                        typeButton?.text = "已发布章节"
                        this.loadData(1, true)
                        map.put("type","publish")
                        MobclickAgent.onEvent(this,"CHAPTER_DRAFT_BOX_ADJUST",map)
                    }
                }
                R.id.chapter_list_draft_button -> {
                    if (isChecked) {

                        typeButton?.isChecked = false
                        typeButton?.text = "草稿箱"
                        this.loadData(2, true)
                        map.put("type","draft")
                        MobclickAgent.onEvent(this,"CHAPTER_DRAFT_BOX_ADJUST",map)
                    }
                }
            }
        }

    }


    override fun onClick(v: View?)
    {
        if(v!=null)
        {
            when(v.id)
            {
                R.id.common_title_bar_left_button ->
                {
                    finish()
                }
                R.id.common_title_bar_right_text_view ->
                {
                    PushRouter.openSchema(this, createSchema)
                }
                R.id.chapter_list_type_filter_dismiss_button_1 ->
                {
                    typeButton?.isChecked = false
                }
                // The filter options also uncheck the title button on click, so the panel closes
                // even when a tap does not change the option's checked state and onCheckedChanged
                // does not fire.
                R.id.chapter_list_published_button ->
                {
                    typeButton?.isChecked = false
                }
                R.id.chapter_list_draft_button ->
                {
                    typeButton?.isChecked = false
                }
                R.id.chapter_list_type_filter_dismiss_button_2 ->
                {
                    typeButton?.isChecked = false
                }
            }

        }
    }
    // Implements ListAdapter directly instead of extending a base adapter, so observer
    // registration goes to its own observable and changes are signalled by calling
    // observable.notifyChanged().
    inner class ParagraphListAdapter : View.OnClickListener, ListAdapter
    {

        // Null until the first successful load and again after a type switch; getCount and isEmpty
        // treat null as no rows.
        var chapters : List<DraftItemBean>? = null
        val observable = DataSetObservable()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
        {

            // getItem asserts that chapters is non-null; the list asks only for positions below
            // getCount, which is 0 when chapters is null.
            val chapter = getItem(position) as DraftItemBean
            val view: View
            val holder: ChapterHolder
            // Listeners are attached once, when a row is inflated; a recycled row keeps them and
            // keeps its ChapterHolder in the view tag.
            if (convertView == null) {
                view = layoutInflater.inflate(R.layout.chapter_list_item, parent, false)
                holder = ChapterHolder()
                holder.nameTextView = view.findViewById(R.id.chapter_list_item_name_text_view)
                holder.createTimeTextView = view.findViewById(R.id.chapter_list_item_create_time_text_view)
                holder.updateTimeTextView = view.findViewById(R.id.chapter_list_item_update_time_text_view)
                holder.deleteButton = view.findViewById(R.id.chapter_list_item_delete_button)
                holder.deleteButton?.setOnClickListener(this)
                holder.editButton = view.findViewById(R.id.chapter_list_item_edit_button)
                holder.editButton?.setOnClickListener(this)
                view.setOnClickListener(this)
                view.setTag(holder)
            } else {
                view = convertView
                holder = view.getTag() as ChapterHolder
            }

            holder.nameTextView?.setText(chapter.title)
            // Uses the activity's current chapterType, so rows read 发布 for published chapters and
            // 创建 for drafts.
            if (chapterType == 1) {
                holder.createTimeTextView?.setText(String.format("%s发布　%s字", chapter.addTime, chapter.wordNum))
            } else {
                holder.createTimeTextView?.setText(String.format("%s创建　%s字", chapter.addTime, chapter.wordNum))
            }
            holder.updateTimeTextView?.setText(String.format("上次修改时间：%s", chapter.updateTime))
            // The bound chapter is stored in both buttons' tags on every bind, because a recycled
            // row's buttons must point at the chapter now shown; onClick reads the chapter from
            // there.
            holder.deleteButton?.setTag(chapter)
            holder.editButton?.setTag(chapter)

            return view
        }

        override fun registerDataSetObserver(observer: DataSetObserver?)
        {
            observable.registerObserver(observer)
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver?)
        {
            observable.unregisterObserver(observer)
        }

        override fun getViewTypeCount(): Int
        {
            return 1
        }

        override fun isEmpty(): Boolean
        {
            return chapters?.isEmpty()?:true
        }

        override fun getCount(): Int
        {
            return chapters?.size ?: 0
        }

        override fun areAllItemsEnabled(): Boolean
        {
            return true
        }

        override fun isEnabled(position: Int): Boolean
        {
            return true
        }

        override fun getItem(position: Int): Any
        {
            return chapters!![position]
        }

        override fun getItemId(position: Int): Long
        {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean
        {
            return true
        }

        override fun getItemViewType(position: Int): Int
        {
            return 0
        }

        // One listener serves delete, edit and whole-row clicks, telling them apart by view id
        // and, for the row, by its ChapterHolder tag.
        override fun onClick(v: View?)
        {
            if(v!=null)
            {
                if(v.id==R.id.chapter_list_item_delete_button)
                {
                    // The chapter is read from the tag only when the user confirms; the delete
                    // event below is logged as soon as the dialog opens, whether or not the user
                    // confirms.
                    DialogUtils.showConfirmDialog(this@ChapterListActivity, "", "删除后不可恢复，确认要删除此章节吗？", DialogInterface.OnClickListener
                    { dialog, which ->
                        val chapter = v.tag as DraftItemBean
                        deleteChapter(chapter.paragraphId, chapter.orderNum)
                    })
                    if(chapterType==1)
                        MobclickAgent.onEvent(this@ChapterListActivity,"CHAPTER_PUBLISHED_DELETE")
                    else
                        MobclickAgent.onEvent(this@ChapterListActivity,"CHAPTER_DRAFT_DELETE")
                }
                else if(v.id==R.id.chapter_list_item_edit_button)
                {
                    val chapter = v.tag as DraftItemBean
                    PushRouter.openSchema(this@ChapterListActivity, chapter.editSchema)
                    if(chapterType==1)
                        MobclickAgent.onEvent(this@ChapterListActivity,"CHAPTER_PUBLISHED_EDIT")
                    else
                        MobclickAgent.onEvent(this@ChapterListActivity,"CHAPTER_DRAFT_EDIT")
                }
                else if(v.tag is ChapterHolder)
                {
                    val holder = v.tag as ChapterHolder
                    // A row click opens the same edit schema as the edit button, taking the
                    // chapter from that button's tag.
                    val chapter = holder.editButton?.tag as DraftItemBean
                    PushRouter.openSchema(this@ChapterListActivity, chapter.editSchema)
                    if(chapterType==1)
                        MobclickAgent.onEvent(this@ChapterListActivity,"CHAPTER_PUBLISHED_EDIT")
                    else
                        MobclickAgent.onEvent(this@ChapterListActivity,"CHAPTER_DRAFT_EDIT")
                }

            }


        }
    }

}
