/*
 * Shows a filterable, paged list of books. On create it reads the starting genre, status and sort
 * values from the intent, then fetches the filter options and genres from
 * "/classification/filter", builds radio buttons for progress and sort, and only after that loads
 * the first page from "/classification/lists". Every filter change stores the new value in one of
 * three fields and reloads from page one, and pull-to-refresh does the same. Load-more instead
 * sends the pn of the last book shown. The inner adapter owns the book list and binds each row
 * through a holder cached in the row's tag.
 */
package com.prirenix.app000005.library

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.callback.ResponseCallback
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.SignedDrawableHolder
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.prirenix.app000005.essence.bean.NovelBean
import com.prirenix.app000005.genre.GenreBean
import com.prirenix.app000005.genre.GenreListViewHolder
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap

import me.xiaopan.sketch.request.DisplayOptions
import me.xiaopan.sketch.shaper.RoundRectImageShaper

import platform.http.result.ErrorResult
import platform.http.result.FailureResult

/**
 * The activity is the listener for the dismiss button, the genre toggle, the list's pull events
 * and genre selection, so the shared callbacks check the view id before acting.
 */
class LibraryActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, XListView.IXListViewListener, GenreListViewHolder.OnGenreSelectedListener {
    private val mBack: ImageView by ViewFinder.bindView(this, R.id.iv_title_bar_back)
    private val bookList: XListView by ViewFinder.bindView(this, R.id.lv_book_list)
    private val genreCompoundButton: CompoundButton by ViewFinder.bindView(this, R.id.genre_compound_button)
    private val adapter = EssenceBookListAdapter()
    private val statusFilterViewGroup: RadioGroup by ViewFinder.bindView(this, R.id.status_filter_view_group)
    private val sortByFilterViewGroup: RadioGroup by ViewFinder.bindView(this, R.id.sort_by_filter_view_group)
    private val chooseGenreView: View by ViewFinder.bindView(this, R.id.choose_genre_view)
    private val genreScrollView: ViewGroup by ViewFinder.bindView(this, R.id.genre_scroll_view)
    /**
     * These three values go into every list request, and loadBooks asserts each is non-null. The
     * intent extras in onCreate replace the "" defaults. When status or sortBy is null or empty,
     * it is later filled from the first filter item, but genreId is not.
     */
    private var genreId: String? = ""
    private var status: String? = ""
    private var sortBy: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("title")
        val tagName = intent.getStringExtra("tagName")
        // The "tagId" extra becomes the genre filter sent as tag_id.
        genreId = intent.getStringExtra("tagId")
        status = intent.getStringExtra("status")
        sortBy = intent.getStringExtra("sortBy")
        setContentView(R.layout.library_activity)
        mBack.setOnClickListener { finish() }

        // Joins the title and tag extras with a bullet. onGenreSelected later replaces this text
        // with the chosen genre's name.
        genreCompoundButton.text = "$title∙$tagName"
        genreCompoundButton.setOnCheckedChangeListener(this)

        findViewById<View>(R.id.choose_genre_dismiss_button).setOnClickListener(this)
        bookList.setAdapter(adapter)
        bookList.setPullRefreshEnable(true)
        // Load-more stays off until a page arrives with at least one book (see the end of
        // loadBooks' onSuccess).
        bookList.setPullLoadEnable(false)
        bookList.setXListViewListener(this)

        // Books are not requested here: loadGenres requests them once the filter defaults are
        // known.
        loadGenres()
    }

    override fun onLoadMore() {
        loadBooks(false)
    }

    override fun onRefresh() {
        loadBooks(true)
    }

    /**
     * Unchecking the toggle fires onCheckedChanged, which hides the genre panel, so this button
     * needs no other work.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.choose_genre_dismiss_button) {
            genreCompoundButton.isChecked = false
        }
    }

    /**
     * The panel is shown while the genre toggle is checked. INVISIBLE hides it but keeps its
     * layout space.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.id == R.id.genre_compound_button) {
            if (isChecked) {
                chooseGenreView.visibility = View.VISIBLE
            } else {
                chooseGenreView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * GenreListViewHolder calls this when a genre is tapped. Closing the toggle hides the panel,
     * and the list restarts from page one with the new id.
     */
    override fun onGenreSelected(genreBean: GenreBean?) {
        genreCompoundButton.text = genreBean?.name
        genreCompoundButton.isChecked = false
        genreId = genreBean?.id
        loadBooks(true)
    }

    /**
     * The loading indicator shown here is hidden on error, or by loadBooks' onComplete after the
     * first page request.
     */
    private fun loadGenres() {
        showLoading()
        val parameters = HashMap<String, String>()
        ApiRequest("/classification/filter").get(parameters, object : ResponseCallback<FilterResponse>() {
            override fun onSuccess(data: FilterResponse) {
                // Only the groups keyed "progress" and "sort" build buttons, and any other key is
                // skipped.
                data.filters.forEach {
                    if (it.key == "progress") {
                        // Clearing first means a repeat call rebuilds the buttons instead of
                        // adding a second set.
                        statusFilterViewGroup.removeAllViews()
                        for (statusItem in it.items) {
                            val view = layoutInflater.inflate(R.layout.library_activity_status_filter_item,
                                    statusFilterViewGroup, false)
                            val statusItemView = view as CompoundButton
                            // The filter id doubles as the view id
                            statusItemView.id = Integer.parseInt(statusItem.id)
                            statusItemView.text = statusItem.name

                            // With no status from the intent, the first item becomes the default.
                            // For items with ids "0", "1" and "2" and status "", status becomes
                            // "0" and only that button starts checked.
                            if (TextUtils.isEmpty(status)) {
                                status = statusItem.id
                            }
                            // The checked state is set before the listener is attached, so this
                            // initial check does not start a load.
                            statusItemView.isChecked = statusItem.id == status
                            statusItemView.setOnCheckedChangeListener (object : CompoundButton.OnCheckedChangeListener {
                                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                                    // Switching buttons calls this for both the button being
                                    // unchecked and the one being checked. Only the checked one
                                    // acts, so there is one reload per switch.
                                    if (isChecked) {
                                        status = statusItem.id
                                        loadBooks(true)
                                    }
                                }
                            })
                            statusFilterViewGroup.addView(statusItemView)
                        }
                    } else if (it.key == "sort") {
                        sortByFilterViewGroup.removeAllViews()
                        for (sortBy in it.items) {
                            val view = layoutInflater.inflate(R.layout.library_activity_sort_by_filter_item,
                                    statusFilterViewGroup, false)
                            val sortByItemView = view as CompoundButton
                            sortByItemView.id = Integer.parseInt(sortBy.id)
                            sortByItemView.text = sortBy.name

                            // This follows the same default rule as status: an empty sort takes
                            // the first item's id.
                            if (TextUtils.isEmpty(this@LibraryActivity.sortBy)) {
                                this@LibraryActivity.sortBy = sortBy.id
                            }
                            sortByItemView.isChecked = sortBy.id == this@LibraryActivity.sortBy
                            sortByItemView.setOnCheckedChangeListener (object : CompoundButton.OnCheckedChangeListener {
                                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                                    if (isChecked) {
                                        this@LibraryActivity.sortBy = sortBy.id
                                        loadBooks(true)
                                    }
                                }
                            })
                            sortByFilterViewGroup.addView(sortByItemView)
                        }
                    }
                }
                // The genre panel is rebuilt with the activity as the selection listener.
                genreScrollView.removeAllViews()
                val genreListViewHolder = GenreListViewHolder(this@LibraryActivity, genreScrollView, data.genres,
                        this@LibraryActivity)
                genreScrollView.addView(genreListViewHolder.view)
                // The first page loads here, after status and sortBy hold their defaults.
                loadBooks(true)

            }

            // On error no books are requested, so the loading indicator must be hidden here.
            override fun onError(r: ErrorResult?) {
                super.onError(r)
                hideLoading()
            }

        })
    }

    private fun loadBooks(refresh: Boolean) {
        val parameters = HashMap<String, String>()
        parameters["tag_id"] = genreId!!
        parameters["progress"] = status!!
        parameters["sort"] = sortBy!!
        // Load the next page after the last book shown
        if (!refresh && adapter.list.size > 0)
            // For example, if 20 books are shown and the last one carries pn "2", the request
            // sends pn=2. On refresh, or with an empty list, pn is omitted and the first page
            // comes back.
            parameters["pn"] = adapter.list[adapter.list.size - 1].pn
        ApiRequest("/classification/lists").get(parameters, object: ResponseCallback<BookListResponse>() {
            override fun onSuccess(data: BookListResponse) {
                if (refresh) {
                    // Refresh replaces the whole list with the server's page.
                    adapter.setData(data.list)
                    bookList.stopRefresh(true)
                } else {
                    // Load-more builds a new list of old plus new books and hands it to setData,
                    // so the adapter's list is replaced rather than appended to in place.
                    val list = ArrayList<NovelBean>()
                    list.addAll(adapter.list)
                    list.addAll(data.list)
                    adapter.setData(list)
                    bookList.stopLoadMore()
                }
                // An empty page turns load-more off, which stops paging at the end. Any non-empty
                // page turns it back on.
                bookList.setPullLoadEnable(data.list.size > 0)
            }

            // On failure the data is kept, and only the indicator matching this request is
            // stopped.
            override fun onFailure(r: FailureResult?) {
                super.onFailure(r)
                if (refresh) {
                    bookList.stopRefresh(true)
                } else {
                    bookList.stopLoadMore()
                }
            }

            // This hides the loading indicator that loadGenres showed before the first page.
            override fun onComplete() {
                super.onComplete()
                hideLoading()
            }

        })
    }

    inner class EssenceBookListAdapter: BaseAdapter() {
        /**
         * setData replaces this list and then notifies the list view.
         */
        var list = ArrayList<NovelBean>()

        override fun getItem(position: Int): Any? {
            return getNovel(position)
        }

        fun setData(newList: ArrayList<NovelBean>) {
            list = newList
            notifyDataSetChanged()
        }

        /**
         * Fills one row from a novel. Every branch sets visibility both ways, because rows are
         * reused and would otherwise keep the previous book's state.
         */
        fun setHolderData(holder: EssenceBookListHolder, novel: NovelBean) {
            holder.novelCoverImageView.displayImage(novel.pic)
            holder.novelNameTextView.text = novel.novelName
            holder.novelAuthorTextView.text = novel.authorName
            holder.novelIntroductionTextView.text = novel.summary

            ImageLoader.displayImageAlways(holder.novelAuthorIcon, novel.headImgUrl, R.drawable.default_user_head_view)
            // The signed drawable appears after the author name only when contactStatus is 1, and
            // is cleared otherwise.
            holder.novelAuthorTextView.setCompoundDrawables(null, null, if (novel.contactStatus == 1) SignedDrawableHolder.PROVIDER.signedDrawable else null, null)

            // Update time and chapter are shown only when updateTime is non-empty. INVISIBLE keeps
            // the row height steady.
            if (!TextUtils.isEmpty(novel.updateTime)) {
                holder.novelUpdateTime.visibility = View.VISIBLE
                holder.novelUpdateChapter.visibility = View.VISIBLE
                holder.novelUpdateTime.text = novel.updateTime
                holder.novelUpdateChapter.text = novel.newOrderNum
            } else {
                holder.novelUpdateTime.visibility = View.INVISIBLE
                holder.novelUpdateChapter.visibility = View.INVISIBLE
            }

            // There are three fixed label slots. With two labels, slots 0 and 1 show and slot 2 is
            // hidden. Null labels hide all three.
            for (labelIndex in 0..2) {
                if (novel.labels != null && labelIndex < novel.labels.size) {
                    holder.novelLabel[labelIndex].text = novel.labels[labelIndex].labelName
                    holder.novelLabel[labelIndex].visibility = View.VISIBLE
                } else {
                    holder.novelLabel[labelIndex].visibility = View.INVISIBLE
                }
            }

            // Concatenating with "" turns the number into text. Passing an Int to setText would be
            // read as a string resource id.
            holder.novelReadNum.text = "" + novel.readNum
            holder.novelCommentNum.text = "" + novel.commentNum
            // Appends a unit suffix to the word count.
            holder.novelWordsNum.text = "${novel.wordsNum}字"
            holder.novelStatus.text = novel.picBottomText
        }

        /**
         * Inflates a row only when none is recycled, storing the holder in the view's tag so later
         * calls skip the view lookups.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: EssenceBookListHolder

            if (convertView == null) {
                convertView = LayoutInflater.from(this@LibraryActivity).inflate(R.layout.essence_book_list_item, parent, false)
                holder = EssenceBookListHolder()
                holder.initHolder(convertView!!)
                convertView.tag = holder
            } else {
                holder = convertView.tag as EssenceBookListHolder
            }
            val novel = getNovel(position)
            if (novel != null) {
                setHolderData(holder, novel)
            }
            // Listeners are set on every bind so they capture this position's novel. A row tap
            // opens its schema through PushRouter and logs ESSENCE_CLICK with the title and
            // subtitle, using empty strings for nulls.
            convertView.setOnClickListener(object : OnNoRepeatClickListener() {
                override fun onNoRepeatClick(v: View?) {
                    PushRouter.open(this@LibraryActivity, novel?.schema)
                    val par = HashMap<String, String>()
                    par["type"] = novel?.title ?: ""
                    par["template"] = novel?.subtitle ?: ""
                    MobclickAgent.onEvent(this@LibraryActivity, "ESSENCE_CLICK", par)
                }
            })
            // Tapping the author area opens the author's userSchema and logs PERSONAL_PAGE with a
            // fixed "from" value.
            holder.novelserTitle.setOnClickListener(object : OnNoRepeatClickListener() {
                override fun onNoRepeatClick(v: View?) {
                    PushRouter.open(this@LibraryActivity, novel?.userSchema)
                    val par = HashMap<String, String>()
                    par["from"] = "阅读界面"
                    MobclickAgent.onEvent(this@LibraryActivity, "PERSONAL_PAGE", par)
                }
            })
            return convertView
        }

        fun getNovel(position: Int): NovelBean? {
            return list[position]
        }

        /**
         * The position is the id, so ids change when the list is replaced.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return list.size
        }
    }

    /**
     * Caches a row's child views. initHolder must run before setHolderData, because every field is
     * lateinit.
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

        /**
         * These three slots match the 0..2 loop in setHolderData.
         */
        lateinit var novelLabel: Array<TextView>

        lateinit var novelReadNum: TextView

        lateinit var novelCommentNum: TextView

        lateinit var novelWordsNum: TextView

        lateinit var novelStatus: TextView

        lateinit var novelserTitle: LinearLayout

        fun initHolder(convertView: View) {

            novelCoverImageView = convertView.findViewById(R.id.novel_cover_image_view)
            novelNameTextView = convertView.findViewById(R.id.novel_name_text_view)
            novelAuthorTextView = convertView.findViewById(R.id.novel_author_text_view)
            novelIntroductionTextView = convertView.findViewById(R.id.novel_introduction_text_view)
            novelAuthorIcon = convertView.findViewById(R.id.novel_user_image_view)
            novelUpdateTime = convertView.findViewById(R.id.novel_update_time_text_view)
            novelUpdateChapter = convertView.findViewById(R.id.novel_update_chapter_text_view)

            novelLabel = arrayOf(convertView.findViewById<TextView>(R.id.novel_tv_Label_1),
                    convertView.findViewById(R.id.novel_tv_Label_2), convertView.findViewById(R.id.novel_tv_Label_3))
            novelReadNum = convertView.findViewById(R.id.novel_clicks_num)
            novelCommentNum = convertView.findViewById(R.id.novel_comments_num)
            novelWordsNum = convertView.findViewById(R.id.novel_words_num)
            novelStatus = convertView.findViewById(R.id.novel_update_text)
            novelserTitle = convertView.findViewById(R.id.novel_user_title)
            // Cover options are set once per inflated row: corners rounded with radius 16, and a
            // default book image while loading.
            val displayOptions = DisplayOptions()
            displayOptions.setImageShaper(RoundRectImageShaper(16.0f))
            displayOptions.setLoadingImage(R.drawable.book_default)
            novelCoverImageView.setOptions(displayOptions)
        }

    }

}
