/*
 * Shows the user's works in a ListView, fetched from the portfolio list endpoint each time the
 * screen resumes, with a title bar whose right button opens a create-work route taken from the
 * same response. The activity owns one inner adapter and that route, and the request's success
 * callback writes both, then fires the adapter's own DataSetObservable so the ListView redraws.
 * Each row's buttons carry their NovelInfo in the view tag, and the adapter's click handler reads
 * it back to open a per-work route or sharing, logging an analytics event for each action.
 */
package com.prirenix.app000005.personalcenter

import android.database.DataSetObservable
import android.database.DataSetObserver
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.callback.JsonCallback
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.share.ShareHelper
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.utils.TextFormatter
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.prirenix.app000005.novel.NovelInfo
import com.prirenix.app000005.personalcenter.bean.DraftsBean
import com.umeng.analytics.MobclickAgent

class NovelListActivity : BaseActivity(), View.OnClickListener {
    /**
     * One adapter instance serves the whole screen; reloads only replace its novels list and
     * notify it.
     */
    private val adapter = NovelListAdapter()
    /**
     * Set only by a successful load, so before the first response it is null and the create button
     * just logs its event.
     */
    private var targetUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.novel_list_activity)
        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener(this)
        val titleTextView = findViewById<TextView>(R.id.common_title_bar_title_text_view)
        titleTextView.text = "作品列表"
        val rightTextView = findViewById<TextView>(R.id.common_title_bar_right_text_view)
        rightTextView.text = "新建作品"
        rightTextView.visibility = View.VISIBLE
        rightTextView.setOnClickListener(this)
        val listView = findViewById<ListView>(R.id.novel_list)
        // Header and footer are added before the adapter is set, which older ListView versions
        // require; the ListView wraps the adapter, so getView still receives positions that
        // exclude the header.
        listView.addHeaderView(layoutInflater.inflate(R.layout.novel_list_header, listView, false))
        listView.addFooterView(layoutInflater.inflate(R.layout.novel_list_footer, listView, false))
        listView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume, not once in onCreate, lets edits made in screens opened from
        // this list show up on return.
        loadNovels()
    }

    override fun onClick(v: View?) {
        v ?: return
        if (v.id == R.id.common_title_bar_left_button) {
            finish()
        } else if (v.id == R.id.common_title_bar_right_text_view) {
            // A null or empty route skips navigation, but the analytics event below is still
            // recorded.
            if (!TextUtils.isEmpty(targetUrl)) {
                PushRouter.route(this, targetUrl)
            }
            MobclickAgent.onEvent(this, "WORK_LIST_NEW_WORK")
        }
    }

    /**
     * Sends a GET with no parameters; only onSuccess is overridden, so on a failed request the
     * adapter keeps whatever list it showed before.
     */
    private fun loadNovels() {
        val parameters = HashMap<String, String>()
        val apiRequest = ApiRequest("/opus/portfolio_list")
        apiRequest.get(parameters, object : JsonCallback<DraftsBean>() {
            override fun onSuccess(data: DraftsBean) {
                targetUrl = data.createSchema
                adapter.novels = data.list
                // The adapter implements ListAdapter directly instead of extending BaseAdapter, so
                // this observable is the only path that tells the ListView to re-query getCount
                // and redraw.
                adapter.observable.notifyChanged()
            }
        })
    }

    /**
     * A hand-written ListAdapter that keeps its own observer registry and also acts as the single
     * click listener for every row button.
     */
    inner class NovelListAdapter : View.OnClickListener, ListAdapter {
        /**
         * Null means not loaded yet: getCount returns 0 and isEmpty true, so the ListView never
         * calls getItem, which assumes a non-null list.
         */
        var novels: List<NovelInfo>? = null
        val observable = DataSetObservable()

        override fun isEmpty(): Boolean {
            return novels == null || novels!!.isEmpty()
        }

        override fun getCount(): Int {
            return if (novels == null) 0 else novels!!.size
        }

        override fun getItem(position: Int): Any {
            return novels!![position]
        }

        override fun registerDataSetObserver(observer: DataSetObserver?) {
            this.observable.registerObserver(observer)
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver?) {
            this.observable.unregisterObserver(observer)
        }

        /**
         * New rows are inflated and their child views looked up once into a holder kept in the
         * row's tag; recycled rows take the holder back from the tag. Everything below is rebound
         * on each call, so a recycled row never shows the previous novel's data.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView: View
            val holder: NovelListItemHolder
            val novel = getItem(position) as NovelInfo
            if (convertView == null) {
                itemView = layoutInflater.inflate(R.layout.novel_list_item, parent, false)
                holder = NovelListItemHolder()
                holder.nameTextView = itemView.findViewById(R.id.novel_list_name_text_view)
                holder.descTextView = itemView.findViewById(R.id.novel_list_desc_text_view)
                holder.coverImageView = itemView.findViewById(R.id.novel_list_cover_image_view)
                // Cover display options: 90x120 dp size, image processor and default drawable
                val displayOptions = me.xiaopan.sketch.request.DisplayOptions()
                displayOptions.setResize(DensityUtils.dpToPx(this@NovelListActivity, 90f), DensityUtils.dpToPx(this@NovelListActivity, 120f))
                displayOptions.setImageShaper(me.xiaopan.sketch.shaper.RoundRectImageShaper(16f))
                displayOptions.setLoadingImage(R.drawable.book_default)
                // Options are set only when the row is first created; recycled rows keep them, so
                // every cover shares the same size, shape and placeholder.
                holder.coverImageView?.options = displayOptions
                holder.primaryButton = itemView.findViewById(R.id.novel_list_item_primary_button)
                holder.primaryButton?.setOnClickListener(this)
                holder.manageParagraphButton = itemView.findViewById(R.id.novel_list_item_manage_paragraph_button)
                holder.manageParagraphButton?.setOnClickListener(this)
                holder.newParagraphButton = itemView.findViewById(R.id.novel_list_item_new_paragraph_button)
                holder.newParagraphButton?.setOnClickListener(this)
                holder.modifyButton = itemView.findViewById(R.id.novel_list_item_modify_button)
                holder.modifyButton?.setOnClickListener(this)
                holder.shareButton = itemView.findViewById(R.id.novel_list_item_share_button)
                holder.tagNameTextView = itemView.findViewById(R.id.novel_tag_name)
                holder.shareButton?.setOnClickListener(this)
                itemView.tag = holder
            } else {
                itemView = convertView
                holder = itemView.tag as NovelListItemHolder
            }
            holder.nameTextView?.text = novel.novelName
            // Joins the update time, chapter count and formatted word count, each followed by or
            // separated with a full-width space, into one line.
            holder.descTextView?.text = String.format("%s更新　%s章　%s", novel.updateTime, novel.orderNum, TextFormatter.format(novel.wordsNum))
            holder.coverImageView?.displayImage(novel.pic)
            // Every button is tagged with this row's novel so onClick can tell which work was
            // tapped; re-tagging on reuse matters because a recycled row would otherwise route to
            // the old novel.
            holder.primaryButton?.tag = novel
            holder.manageParagraphButton?.tag = novel
            holder.newParagraphButton?.tag = novel
            holder.modifyButton?.tag = novel
            holder.shareButton?.tag = novel
            // Both branches set visibility, since a recycled row may arrive with the label hidden
            // or shown.
            if(TextUtils.isEmpty(novel.tagName)) {
                holder.tagNameTextView?.visibility = View.GONE
            } else {
                holder.tagNameTextView?.visibility = View.VISIBLE
                holder.tagNameTextView?.text = novel.tagName
            }
            return itemView
        }

        override fun areAllItemsEnabled(): Boolean {
            return true
        }

        override fun isEnabled(position: Int): Boolean {
            return true
        }

        /**
         * With one view type and one layout, any convertView the ListView hands back is always a
         * novel_list_item row whose tag holds a holder.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        /**
         * The id is simply the row position.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Dispatches on the clicked button's id and reads the novel from the tag set in getView;
         * each branch routes or shares and then logs its own event.
         */
        override fun onClick(v: View?) {
            v?: return
            if (v.id == R.id.novel_list_item_primary_button) {
                val novel = v.tag as NovelInfo
                PushRouter.route(this@NovelListActivity, novel.schema)
                MobclickAgent.onEvent(this@NovelListActivity, "WORK_LIST_BOOK_DETAIL")
            } else if (v.id == R.id.novel_list_item_manage_paragraph_button) {
                val novel = v.tag as NovelInfo
                PushRouter.route(this@NovelListActivity, novel.paragraphListSchema)
                MobclickAgent.onEvent(this@NovelListActivity, "WORK_LIST_MANAGE_CHAPTER")
            } else if (v.id == R.id.novel_list_item_new_paragraph_button) {
                val novel = v.tag as NovelInfo
                PushRouter.route(this@NovelListActivity, novel.newParagraphSchema)
                MobclickAgent.onEvent(this@NovelListActivity, "WORK_LIST_NEW_CHAPTER")
            } else if (v.id == R.id.novel_list_item_modify_button) {
                val novel = v.tag as NovelInfo
                PushRouter.route(this@NovelListActivity, novel.novelInfoSchema)
                MobclickAgent.onEvent(this@NovelListActivity, "WORK_LIST_MODIFY_WORK")
            } else if (v.id == R.id.novel_list_item_share_button) {
                val novel = v.tag as NovelInfo
                // When the novel has no share data, every field passed to ShareHelper below is
                // null.
                val share = novel.share
                ShareHelper.getInstance().share(
                        this@NovelListActivity,
                        share?.title,
                        share?.description,
                        share?.url,
                        share?.pic)
                MobclickAgent.onEvent(this@NovelListActivity, "WORK_LIST_SHARE_WORK")
            }
        }
    }
}
