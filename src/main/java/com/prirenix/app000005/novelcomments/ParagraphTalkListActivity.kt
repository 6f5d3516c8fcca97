/*
 * Shows one chapter's comment thread for a novel, chosen by novelId and orderNum, and lets the
 * user post top-level comments or reply to other users' comments. The activity implements
 * ParagraphTalkView, so the presenter reads the ids, the sort type and the paging cursor from it
 * and calls back with the count, the novel header, the list changes and the paging state. The same
 * list field backs the adapter and is handed to the presenter. Unsent input is kept per reply
 * target in cachedTexts, and posting calls /Comment/add directly, then puts a locally built
 * Comment at the top of the list.
 */
package com.prirenix.app000005.novelcomments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.novel.Comment
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.CommunityNormDialog
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.LoginChecker
import com.prirenix.app000005.common.utils.SoftKeyboardStateHelper
import com.prirenix.app000005.common.utils.TextFormatter
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.novelcomments.adapter.ParagraphTalkAdapter
import com.prirenix.app000005.novelcomments.presenter.ParagraphTalkListPresenter
import com.prirenix.app000005.novelcomments.viewinterface.ParagraphTalkView
import com.prirenix.app000005.personalcenter.bean.NovelInfoBean
import com.prirenix.app000005.reward.model.ApiResponse
import com.prirenix.app000005.widget.face.FaceRelativeLayout
import platform.face.FaceParser

import java.text.SimpleDateFormat

class ParagraphTalkListActivity : BaseActivity(), XListView.IXListViewListener, ParagraphTalkView {

    private lateinit var tvTalkNum: TextView

    private lateinit var listview: XListView
    private var tvTalk: TextView? = null
    /**
     * Comment count shown in the heading; pubTalk raises it by one after a successful post,
     * without asking the server again.
     */
    private var talkNum = 0

    private var mFaceRelativeLayout: FaceRelativeLayout? = null
    private var editText: EditText? = null
    /**
     * Updated only by the SoftKeyboardStateHelper listener, and read to decide whether a touch,
     * scroll or item click should save or clear the draft.
     */
    private var isShowKeyBord: Boolean = false
    /**
     * Shared guard for refresh and load-more; while true, onRefresh and onLoadMore do nothing.
     */
    private var isRefresh: Boolean = false
    private var pubButton: Button? = null
    private var novelId: String = ""
    private var orderNum: String = ""
    private var charpterName: String = ""
    /**
     * The adapter gets this instance, and getTalkList returns the field itself, so there is one
     * list for the view and the presenter.
     */
    private var list = ArrayList<Comment>()

    /**
     * Sort or paging mode passed to the presenter through getSortType: "new" on first load and
     * refresh, "next" on load-more.
     */
    private var type: String = "new"

    private var adapter: ParagraphTalkAdapter = ParagraphTalkAdapter()
    private var presenter: ParagraphTalkListPresenter = ParagraphTalkListPresenter()

    /**
     * Index in list of the comment being replied to, or -1 for a top-level post; pubTalk adds
     * reply_userid and reply_comment_id only when it is not -1.
     */
    private var replyPosition: Int = -1

    private val statusMargin: View by ViewFinder.find(this, R.id.status_margin)

    lateinit var ivNovelCover: ImageView

    lateinit var tvNovelName: TextView

    lateinit var tvAuthorName: TextView

    lateinit var tvClickNum: TextView

    lateinit var rlNovelInfo: RelativeLayout

    lateinit var ll_novel: LinearLayout


    // Unsent drafts, keyed by novelId_orderNum_commentId
    var cachedTexts: HashMap<String, String> = HashMap<String, String>()
    /**
     * commentId of the current reply target, or "" for a top-level post; it forms the last part of
     * the draft key, so the top-level draft is stored under novelId_orderNum_.
     */
    var currentCommentId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paragraph_talk_list)
        // initData must run first because initViews uses charpterName and the first fetch reads
        // novelId and orderNum back through the view interface.
        initData()
        findViews()
        initViews()
        initListener()
        // The view is attached before the first request so the presenter has somewhere to send
        // results; type is still "new" here.
        presenter.setParagraphView(this)
        presenter.getParagraphTalkList()
        statusMargin.setBackgroundColor(this.resources.getColor(R.color.c_000000))
    }

    private fun initData() {
        novelId = intent.getStringExtra("novel_id")
        orderNum = intent.getStringExtra("order_num")
        charpterName = intent.getStringExtra("charpter_name")
    }

    private fun findViews() {
        tvTalkNum = findViewById<TextView>(R.id.tv_talk_num)
        listview = findViewById<XListView>(R.id.listview)
        mFaceRelativeLayout = findViewById<FaceRelativeLayout>(R.id.FaceRelativeLayout)
        editText = findViewById<EditText>(R.id.ed_dis_detail)
        ivNovelCover = findViewById<ImageView>(R.id.iv_novel_cover)
        tvNovelName = findViewById<TextView>(R.id.tv_novel_name)
        tvAuthorName = findViewById<TextView>(R.id.tv_author_name)
        tvClickNum = findViewById<TextView>(R.id.tv_click_num)
        rlNovelInfo = findViewById<RelativeLayout>(R.id.ll_novel_info)
        ll_novel = findViewById<LinearLayout>(R.id.ll_novel)
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(this)
        // The empty view is inflated with the list as parent only for layout params and is then
        // added to the list's parent, because setEmptyView only toggles visibility and the view
        // must already be in the hierarchy to be seen.
        val emptyView = inflater.inflate(R.layout.paragraph_empty, listview, false)

        (listview.parent as ViewGroup).addView(emptyView)
        listview.setEmptyView(emptyView)

        val titleText = findViewById<TextView>(R.id.common_title_bar_title_text_view)
        titleText.text = charpterName

        listview.setPullRefreshEnable(true)
        listview.setPullLoadEnable(true)
        listview.setXListViewListener(this)

        adapter.context = this
        // The adapter holds the same ArrayList, so changes made to list appear after
        // notifyDataSetChanged.
        adapter.list = list
        listview.setAdapter(adapter)

        editText!!.hint = "一起讨论吧~"
        editText!!.setHintTextColor(this@ParagraphTalkListActivity.resources.getColor(R.color.c_999999))

        // The novel header row is shown only when the novel_show extra is exactly "1"; a missing
        // extra hides it.
        if ("1" == intent.getStringExtra("novel_show")) {
            ll_novel.visibility = View.VISIBLE
        } else {
            ll_novel.visibility = View.GONE
        }
    }

    private fun smoothSwitchScreen() {
        // Pads the content root by the system status_bar_height dimension and lets the window draw
        // under the status bar, so content starts below the bar.
        val rootView = findViewById<View>(android.R.id.content) as ViewGroup
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = resources.getDimensionPixelSize(resourceId)
        rootView.setPadding(0, statusBarHeight, 0, 0)

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    private fun initListener() {
        val softKeyboardStateHelper = SoftKeyboardStateHelper(findViewById(R.id.root))
        softKeyboardStateHelper.setKeyboardVisibilityListener(object : SoftKeyboardStateHelper.KeyboardVisibilityListener {
            override fun onKeyboardShown(keyboardHeightInPx: Int) {
                isShowKeyBord = true
            }

            override fun onKeyboardHidden() {
                editText!!.clearFocus()
                isShowKeyBord = false
            }
        })


        listview.setOnItemClickListener(object :AdapterView.OnItemClickListener{
            // Tapping another user's comment makes it the reply target. The list positions include
            // a header row ahead of the comments, so i - 1 indexes list. The user's own comments
            // and comments with role 2 are skipped.
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                if (!AccountManager.getInstance().isLoggedIn) {
                    AccountManager.getInstance().login(this@ParagraphTalkListActivity)
                } else if (!AccountManager.getInstance().getUserId().equals(list[i - 1].userId) && list[i - 1].role != 2) {


                    // The draft for the previous target is saved only while the keyboard is open;
                    // otherwise the input box was already cleared and saved by the list touch
                    // handler.
                    if (isShowKeyBord) {
                        cachedTexts.put(novelId + "_" + orderNum + "_" + currentCommentId, editText!!.text.toString())
                    }

                    editText!!.requestFocus()
                    currentCommentId = list[i - 1].commentId

                    // Loads the saved draft for the new target, or an empty string if none, run
                    // through FaceParser before it is shown, and puts the cursor at the end.
                    editText!!.setText(FaceParser.getInstance().parse(this@ParagraphTalkListActivity,
                            cachedTexts[novelId + "_" + orderNum + "_" + currentCommentId] ?: ""))
                    editText!!.setSelection(editText!!.text.toString().length)
                    editText!!.hint = "回复" + list[i - 1].userName
                    replyPosition = i - 1
                }

            }
        })

        listview.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {


                // Pressing anywhere on the list while the keyboard or face panel is open closes
                // both and goes back to top-level posting. The text is saved under the old
                // target's key before currentCommentId is reset.
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (mFaceRelativeLayout!!.isFaceShowing() || isShowKeyBord) {
                            hideAllKeyboard()
                            // 记录详情的留言
                            cachedTexts.put(novelId + "_" + orderNum + "_" + currentCommentId, editText!!.text.toString())
                            currentCommentId = ""
                            editText!!.setText("")
                            editText!!.setHint("一起讨论吧~")
                        }
                    }
                }
                // Returning false lets the list keep handling the same touch for scrolling and
                // item clicks.
                return false
            }
        })


        listview.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // Scrolling with the keyboard open clears focus; the focus listener then hides the
                // keyboard.
                if (isShowKeyBord) {
                    editText!!.clearFocus()
                }
            }
        })

        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener(View.OnClickListener { finish() })

        mFaceRelativeLayout!!.setOnhideSoftKeyboardListener(object : FaceRelativeLayout.HideSoftKeyboardListener {
            override fun onFaceInserted(spannableString: SpannableString) {}
            override fun onHideSoftKeyboard() {
                hideSoftKeyboard()
            }
        })

        pubButton = findViewById<Button>(R.id.bt_dis_detail_pub)
        pubButton!!.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                pubTalk()
            }
        })
        // Must come after setOnClickListener, which makes the view clickable again; the text
        // watcher enables the button once there is input.
        pubButton!!.isClickable = false


        editText!!.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    if (AccountManager.getInstance().isLoggedIn) {

                        // Only when no panel is open and no reply target is set does a tap reload
                        // the top-level draft and reset the hint and replyPosition; a tap while
                        // replying keeps the reply text.
                        if (!mFaceRelativeLayout!!.isFaceShowing() && !isShowKeyBord && currentCommentId == "") {
                            editText!!.setText(FaceParser.getInstance().parse(this@ParagraphTalkListActivity,
                                    cachedTexts[novelId + "_" + orderNum + "_" + currentCommentId] ?: ""))

                            // Moving the cursor is delayed 200 ms, so it runs after the EditText
                            // has handled the tap, which would otherwise place the cursor where
                            // the finger landed.
                            Handler().postDelayed(Runnable { editText!!.setSelection(editText!!.text.toString().length) }, 200)

                            editText!!.hint = "一起讨论吧~"
                            replyPosition = -1
                        }
                        editText!!.requestFocus()
                    } else {
                        AccountManager.getInstance().login(this@ParagraphTalkListActivity)
                    }
                }
                return false
            }
        })

        // A filter that returns null accepts every edit unchanged; assigning this array replaces
        // any filters set in the layout.
        editText!!.filters = arrayOf(InputFilter { _, _, _, _, _, _ -> null })
        editText!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    if (AccountManager.getInstance().isLoggedIn) {
                        // On the first focus, LoginChecker shows a rules dialog. Cancelling drops
                        // focus, and passing opens the keyboard after 100 ms so the dialog can
                        // close first.
                        if (LoginChecker.haveShown()) {
                            showshowSoftKeyboard()
                        } else {
                            LoginChecker.showDialog(this@ParagraphTalkListActivity, object : CommunityNormDialog.CancelCallback {
                                override fun onCancel() {
                                    editText!!.clearFocus()
                                }
                            }, object : CommunityNormDialog.CommunityNormCallback {
                                override fun onPassed() {
                                    Handler().postDelayed(Runnable { showshowSoftKeyboard() }, 100)
                                }
                            })
                        }
                    } else {
                        // Focus is dropped before the login prompt, so a logged-out user never
                        // gets an open keyboard.
                        editText!!.clearFocus()
                        AccountManager.getInstance().login(this@ParagraphTalkListActivity)
                    }
                } else {
                    hideSoftKeyboard()
                }
            }
        }

        editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Enables publishing only for non-empty text; whitespace counts as text here.
                pubButton!!.isClickable = !TextUtils.isEmpty(s.toString())

            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }

    fun hideAllKeyboard() {
        mFaceRelativeLayout!!.hideFace()
        hideSoftKeyboard()
    }

    override fun getTalkList(): ArrayList<Comment> {
        return list
    }

    override fun getNovelId(): String {
        return novelId
    }

    override fun getOrderNum(): String {
        return orderNum
    }

    override fun getLastId(): Long {
        // Paging cursor for load-more: the addTime of the last loaded comment, or 0 when the list
        // is empty.
        return if (list.size == 0) 0 else list[list.size - 1].addTime
    }

    override fun setPageCount(num: Int) {
        talkNum = num
        // For example, num 12 gives the heading with "（12）" added, and 0 gives the bare heading.
        if (talkNum != 0) {
            tvTalkNum.text = "本章讨论区（" + num.toString() + "）"
        } else {
            tvTalkNum.text = "本章讨论区"
        }
    }

    override fun notifyDataChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun showRefreshing() {
        // Clears the shared guard so the next pull is accepted.
        isRefresh = false
        // After a refresh the list may be reordered, so the reply index is looked up again by
        // commentId; if that comment is gone, indexOfFirst gives -1 and the next post becomes
        // top-level.
        if (replyPosition != -1) replyPosition = list.indexOfFirst { it.commentId == currentCommentId }
        listview.stopRefresh(true)
    }

    override fun showLoadingMore() {
        listview.refreshDrawableState()
        // Clears the shared guard set in onLoadMore, like showRefreshing does for refresh.
        isRefresh = false
        listview.stopLoadMore()
    }

    override fun getSortType(): String {
        return type
    }

    override fun onRefresh() {
        // Refresh and load-more share one flag, so only one request runs at a time. The flag is
        // cleared in showRefreshing and showLoadingMore.
        if (!isRefresh) {
            isRefresh = true
            // type is set before the request because the presenter reads it through getSortType.
            type = "new"
            presenter.getParagraphTalkList()
        }
    }

    override fun onLoadMore() {
        if (!isRefresh) {
            isRefresh = true
            type = "next"
            presenter.getParagraphTalkList()
        }
    }

    override fun showEmpty() {

    }

    override fun showContent() {
        listview.setPullLoadEnable(true)
    }

    override fun showNoMoreData() {
        // Turns off pull-to-load; showContent and a successful post turn it back on.
        listview.setPullLoadEnable(false)
    }

    override fun setHeaderInfo(commentDetailObject: NovelInfoBean) {
        // The image loader falls back to the placeholder drawable when pic cannot be shown.
        ImageLoader.displayImageAlways(ivNovelCover, commentDetailObject.pic, R.drawable.common_image_not_loaded_30_40)
        tvNovelName.text = commentDetailObject.novelName
        tvAuthorName.text = commentDetailObject.author
        tvClickNum.text = TextFormatter.formatCount(commentDetailObject.mashowReadNum)
        // The listener closes over this NovelInfoBean, so each call to setHeaderInfo replaces the
        // route target.
        rlNovelInfo.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                PushRouter.route(this@ParagraphTalkListActivity, commentDetailObject.novelSchema)
            }
        })
    }

    fun showshowSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm != null && editText != null) {
            // Forces the keyboard open, then hides the face panel so only one input panel shows at
            // a time.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        }
        mFaceRelativeLayout!!.hideFace()
    }

    fun hideSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when the input method is currently serving editText.
        if (imm != null && editText != null && imm.isActive(editText)) {
            imm.hideSoftInputFromWindow(editText!!.windowToken, 0)
        }
    }

    override fun onPause() {
        // The keyboard is closed before the activity leaves the foreground.
        hideSoftKeyboard()
        super.onPause()
    }


    private fun pubTalk() {


        val parameters = HashMap<String, String>()
        parameters.put("userid", AccountManager.getInstance().getUserId())
        parameters.put("token", AccountManager.getInstance().getToken())
        parameters.put("novel_id", novelId)
        parameters.put("order_num", orderNum)

        // replyPosition indexes the current list, which showRefreshing updates after a reload.
        if (replyPosition != -1) {
            parameters.put("reply_userid", list[replyPosition].userId)
            parameters.put("reply_comment_id", list[replyPosition].commentId)
        }
        parameters.put("content", editText!!.text.toString())


        // The button stays disabled for the whole request. In onFinish, whether the request
        // succeeds or fails, it is re-enabled only if the input is not empty.
        pubButton!!.isClickable = false
        // Holds the target at send time, because the user can switch reply targets while the
        // request is running; the draft removed on success is the one that was sent.
        val commentIdAtSend = currentCommentId

        ApiRequest("/Comment/add").post(parameters, object : RedToastAmbJsonResponseHandler<ApiResponse>() {
            override fun onSuccess(data: ApiResponse?) {
                listview.setPullLoadEnable(true)
                if (!TextUtils.isEmpty(data!!.message)) {
                    ToastUtils.showToast(data!!.message)
                }
                val comment = Comment()
                comment.userId = AccountManager.getInstance().getUserId()
                // The local Comment is built from the sent parameters and the account data, so it
                // appears at once without a reload. addTime is in seconds to match the server
                // values that getLastId uses as a cursor.
                comment.content = parameters["content"]

                comment.addTime = System.currentTimeMillis() / 1000
                comment.headImgUrl = AccountManager.getInstance().getUserInfo().avatar
                comment.lvLevel = AccountManager.getInstance().getUserInfo().lvLevel
                comment.userLevel = AccountManager.getInstance().getUserInfo().vipLevel
                if (replyPosition != -1) {
                    comment.replyUserName = list[replyPosition].userName
                }

                // Formats the current time as month-day hour:minute, which is the same string the
                // adapter shows for server comments.
                val format = SimpleDateFormat("MM-dd HH:mm")
                val time = format.format(System.currentTimeMillis())
                comment.timeStr = time
                comment.userName = AccountManager.getInstance().getUserInfo().name
                // Inserted at index 0, so any stored replyPosition would now point one row too
                // early; it is reset to -1 below.
                list.add(0, comment)
                adapter.notifyDataSetChanged()

                val hnadle =Handler()
                // Scrolling to the top is posted with a delay, so it runs after the list has
                // handled the data change and laid out the new first row.
                hnadle.postDelayed({
                    listview.setSelection(0)
                },100)


                replyPosition = -1
                currentCommentId = ""
                talkNum += 1
                setPageCount(talkNum)
                editText!!.clearFocus()
                editText!!.setText("")
                editText!!.hint = "一起讨论吧~"
                // Removes only the draft under the key used at send time; drafts for other targets
                // stay.
                cachedTexts.remove(novelId+ "_" +orderNum + "_"+ commentIdAtSend)
            }

            override fun onFinish() {
                super.onFinish()
                pubButton!!.isClickable = !TextUtils.isEmpty(editText!!.text.toString())
            }

        })
    }


    private fun setStatusBarTransparent(view: View) {
        // Sizes the given view to the status bar height on API 19 and higher; on older versions
        // the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.visibility = View.VISIBLE
            val lp = view.layoutParams
            lp.height = getStatusBarHeight()
            view.layoutParams = lp
        }
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system has no such dimension, and then the height stays
        // 0.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
