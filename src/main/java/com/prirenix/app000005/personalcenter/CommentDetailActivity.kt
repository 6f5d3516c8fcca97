/*
 * Shows one book comment in a list header, with its replies below, and lets the user reply to the
 * comment or to a single reply. onCreate builds the views, reads the comment id from the intent
 * and calls onRefresh. onRefresh replaces all loaded data, and onLoadMore appends the next page
 * using the last loaded reply's id. Unsent drafts are kept per reply target in cachedTexts.
 * currentCommentId holds the target, and an empty value means the parent comment. pubTalk posts
 * the text, then reloads the data and resets the target to the parent.
 */
package com.prirenix.app000005.personalcenter

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.JsonParseLogger
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.share.ShareHelper
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ActionCallback
import com.prirenix.app000005.common.utils.CommunityNormDialog
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.LikeActionHelper
import com.prirenix.app000005.common.utils.LoginChecker
import com.prirenix.app000005.common.utils.SignedDrawableHolder
import com.prirenix.app000005.common.utils.SoftKeyboardStateHelper
import com.prirenix.app000005.common.utils.TextFormatter
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView
import com.prirenix.app000005.personalcenter.adapter.CommentDetailAdapter
import com.prirenix.app000005.personalcenter.bean.CommentDetailBean
import com.prirenix.app000005.reward.model.ApiResponse
import com.prirenix.app000005.widget.face.FaceRelativeLayout
import platform.face.FaceParser

class CommentDetailActivity : BaseActivity(), XListView.IXListViewListener {

    /**
     * Comment id taken from the intent; it is sent with every list request and with each new
     * reply, and it forms the first part of each draft key.
     */
    private var commentId = ""
    /**
     * -1 means the reply goes to the parent comment. Otherwise it is the index in replyList of the
     * reply being answered, and pubTalk sends parent_reply_cid only in that case.
     */
    private var replyPosition = -1
    private lateinit var adapter: CommentDetailAdapter
    private var commentDetailObject = CommentDetailBean()
    private var pubButton: Button? = null

    /**
     * Drafts keyed as commentId + "_" + currentCommentId; e.g. comment "7" with no reply target
     * gives key "7_", and replying to reply "42" gives "7_42".
     */
    var cachedTexts: HashMap<String, String> = HashMap()
    /**
     * Id of the reply being answered; "" targets the parent comment, which is why the parent's
     * draft key ends in "_".
     */
    var currentCommentId: String = ""

    lateinit var userAvatarImageView: CircleImageView
    lateinit var userNameTextView: TextView
    lateinit var tvMineVip: TextView

    lateinit var ratingBar: RatingBar
    lateinit var commentsTextView: TextView
    lateinit var timeTextView: TextView
    lateinit var tvCommentNum: TextView
    lateinit var likeButton: TextView
    lateinit var tvLvLevel: TextView
    lateinit var reward: TextView
    lateinit var rlNoComment: RelativeLayout

    lateinit var ivIsEssence: ImageView
    lateinit var ivTop: ImageView

    lateinit var ivNovelCover: ImageView
    lateinit var tvNovelName: TextView
    lateinit var tvAuthorName: TextView
    lateinit var tvClickNum: TextView
    lateinit var rlNovelInfo: RelativeLayout
    /**
     * Set only by the SoftKeyboardStateHelper listener in initUI, so it follows the keyboard's
     * real visibility rather than focus.
     */
    private var isShowKeyBord: Boolean = false

    private val editText: EditText by ViewFinder.find(this, R.id.ed_dis_detail)
    private val listview: XListView by ViewFinder.find(this, R.id.lv_comment)
    private val ibBack: ImageButton by ViewFinder.find(this, R.id.common_title_bar_left_button)
    private val mFaceRelativeLayout: FaceRelativeLayout by ViewFinder.find(this, R.id.FaceRelativeLayout)
    val rightBtn: ImageButton by ViewFinder.find(this, R.id.common_title_bar_right_button)

    /**
     * initUI must run first because refreshData's callbacks write to the adapter and the lateinit
     * header views. initParam must come before onRefresh so the first request carries the comment
     * id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_detail)
        initUI()
        initParam()
        onRefresh()
    }

    /**
     * Called from refreshData when the response has share data; each refresh replaces the click
     * listener with one holding the latest values.
     */
    fun setRightBtn(title: String, content: String, imageUrl: String, schema: String) {
        rightBtn.setImageResource(R.drawable.reward_share)
        rightBtn.visibility = View.VISIBLE
        rightBtn.setOnClickListener {
            ShareHelper.getInstance().share(this@CommentDetailActivity, title,
                    content, schema, imageUrl)
        }
    }

    private fun initUI() {
        val titleText: TextView = findViewById(R.id.common_title_bar_title_text_view)
        titleText.text = "书评详情"

        ibBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideSoftKeyboard()
                finish()
            }
        })

        // Both gestures call back into this activity, which routes pull-to-refresh to refreshData
        // and load-more to loadMoreData.
        listview.setPullRefreshEnable(true)
        listview.setPullLoadEnable(true)
        listview.setXListViewListener(this)

        adapter = CommentDetailAdapter(this)
        listview.adapter = adapter

        // Any scroll-state change while the keyboard is up drops focus, and the focus listener
        // then hides the keyboard.
        listview.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                if (isShowKeyBord) {
                    editText.clearFocus()
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }
        })

        // Positions 0 and 1 are header rows, so replies start at position 2; position 2 maps to
        // replyList[0] through i - 2.
        listview.setOnItemClickListener { _, _, i, l ->
            if (i != 1 && i != 0) {
                if (!AccountManager.getInstance().isLogin) {
                    AccountManager.getInstance().login(this@CommentDetailActivity)
                } else {

                    // Replies with role 2 and the user's own replies are not offered as reply
                    // targets, so tapping them does nothing.
                    if (commentDetailObject.replyList[i - 2].role != 2 &&
                            AccountManager.getInstance().userId != commentDetailObject.replyList[i - 2].userId) {
                        // Before switching target, the current non-empty draft is saved under the
                        // old key so it can be restored when that target is picked again.
                        if (isShowKeyBord && editText.text!!.isNotEmpty()) {
                            cachedTexts.put(commentId + "_" + currentCommentId, editText.text!!.toString())
                        }
                        editText.requestFocus()
                        currentCommentId = commentDetailObject.replyList[i - 2].commentId
                        // Restores any draft saved for the newly picked reply, or clears the box,
                        // then puts the cursor at the end.
                        editText.setText(FaceParser.getInstance().parse(this, cachedTexts[commentId + "_" + currentCommentId]
                                ?: ""))
                        editText.setSelection(editText.text!!.toString().length)
                        editText.hint = "回复" + commentDetailObject.replyList[i - 2].userName
                        replyPosition = i - 2
                    }
                }
            }

        }
        // A tap on the list while the keyboard or face panel is open closes them. It saves the
        // draft under the current key, even when empty, and returns the target to the parent
        // comment. Returning false lets the list still handle the touch.
        listview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN && (mFaceRelativeLayout.isFaceShowing || isShowKeyBord)) {
                    hideAllKeyboard()
                    cachedTexts.put(commentId + "_" + currentCommentId, editText.text!!.toString())
                    currentCommentId = ""
                    editText.setText("")
                    editText.hint = "回复此评论"

                }
                return false
            }
        })

        editText.hint = "回复此评论"
        // Replaces any filters from the layout with one that accepts every edit as typed, since
        // returning null keeps the original text.
        editText.filters = arrayOf<InputFilter>(InputFilter { _, _, _, _, _, _ -> null })

        val softKeyboardStateHelper = SoftKeyboardStateHelper(findViewById(R.id.ll_root))
        softKeyboardStateHelper.setListener(object : SoftKeyboardStateHelper.KeyboardVisibilityListener {
            override fun onKeyboardShown(keyboardHeightInPx: Int) {
                isShowKeyBord = true
            }

            override fun onKeyboardHidden() {
                editText.clearFocus()
                isShowKeyBord = false
            }
        })
        // On gaining focus, a logged-in user sees the community rules dialog once, via
        // LoginChecker, before the keyboard opens. Declining it clears focus, and accepting it
        // shows the keyboard after 100 ms. A logged-out user loses focus and is sent to login.
        // Losing focus always hides the keyboard.
        editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    if (AccountManager.getInstance().isLogin) {
                        if (LoginChecker.haveShown()) {
                            showshowSoftKeyboard()
                        } else {
                            LoginChecker.showDialog(
                                    this@CommentDetailActivity,
                                    CommunityNormDialog.CancelCallback {
                                        editText.clearFocus()
                                    },
                                    CommunityNormDialog.CommunityNormCallback {
                                        Handler().postDelayed({
                                            showshowSoftKeyboard()
                                        }, 100)
                                    }
                            )
                        }

                    } else {
                        editText.clearFocus()
                        AccountManager.getInstance().login(this@CommentDetailActivity)
                    }
                } else {
                    hideSoftKeyboard()
                }
            }
        }
        // A touch-down with nothing open and the parent as target reloads the parent's draft and
        // resets the hint and replyPosition. The cursor is moved to the end after 200 ms. If a
        // reply target was set by an item click, the condition leaves it alone. Returning false
        // keeps the normal EditText touch handling.
        editText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (AccountManager.getInstance().isLogin) {
                        if (!mFaceRelativeLayout.isFaceShowing && !isShowKeyBord && currentCommentId == "") {
                            editText.setText(FaceParser.getInstance().parse(this@CommentDetailActivity, cachedTexts[commentId + "_" + currentCommentId]
                                    ?: ""))
                            Handler().postDelayed({ editText.setSelection(editText.text!!.toString().length) }, 200)
                            editText.hint = "回复此评论"
                            replyPosition = -1
                        }
                        editText.requestFocus()

                    } else {
                        AccountManager.getInstance().login(this@CommentDetailActivity)
                    }
                }
                return false
            }
        })
        // The header is inflated with no parent, its views are bound to the fields above, and it
        // is added to the list as a header at the end of initUI.
        val commentDetailTop = LayoutInflater.from(this).inflate(R.layout.view_comment_detail_head, null, false)

        userAvatarImageView = commentDetailTop.findViewById(R.id.comments_item_user_avatar_image_view)
        ivIsEssence = commentDetailTop.findViewById(R.id.iv_is_essence)
        ivTop = commentDetailTop.findViewById(R.id.iv_top)
        userNameTextView = commentDetailTop.findViewById(R.id.comments_item_user_name_text_view)
        tvMineVip = commentDetailTop.findViewById(R.id.iv_mine_vip)
        ratingBar = commentDetailTop.findViewById(R.id.comments_item_rating_bar)
        commentsTextView = commentDetailTop.findViewById(R.id.comments_item_comments_text_view)
        timeTextView = commentDetailTop.findViewById(R.id.comments_item_time_text_view)
        likeButton = commentDetailTop.findViewById(R.id.comments_item_like_button)
        tvCommentNum = commentDetailTop.findViewById(R.id.tv_comment_num)
        tvLvLevel = commentDetailTop.findViewById(R.id.tv_lv_level)
        reward = commentDetailTop.findViewById(R.id.tv_reward)
        rlNoComment = commentDetailTop.findViewById(R.id.rl_no_comment)
        ivNovelCover = commentDetailTop.findViewById(R.id.iv_novel_cover)
        tvNovelName = commentDetailTop.findViewById(R.id.tv_novel_name)
        tvAuthorName = commentDetailTop.findViewById(R.id.tv_author_name)
        tvClickNum = commentDetailTop.findViewById(R.id.tv_click_num)
        rlNovelInfo = commentDetailTop.findViewById(R.id.ll_novel_info)

        // Logs an analytics event and then opens the novel through its schema from the last loaded
        // data.
        rlNovelInfo.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                val par = HashMap<String, String>()
                par["from"] = "书评"
                com.umeng.analytics.MobclickAgent.onEvent(this@CommentDetailActivity, "PERSONAL_PAGE",
                        par)
                PushRouter.route(this@CommentDetailActivity, commentDetailObject.novelInfo.novelSchema)
            }

        })

        // On a successful like, the local parent comment is marked liked and its count rises by
        // one. The header is redrawn without reloading, so e.g. 5 likes shows 6.
        likeButton.setOnClickListener {
            LikeActionHelper.likeComment(commentId, likeButton, "1", object : ActionCallback {
                override fun onAction() {
                    commentDetailObject.parentComment.zan = 1
                    commentDetailObject.parentComment.zanNum++
                    refreshHeadData()
                }
            })
        }

        listview.addHeaderView(commentDetailTop)
        // Lets the face panel ask the activity to close the soft keyboard; inserted faces need no
        // handling here.
        mFaceRelativeLayout.setOnhideSoftKeyboardListener(object : FaceRelativeLayout.HideSoftKeyboardListener {
            override fun onHideSoftKeyboard() {
                hideSoftKeyboard()
            }

            override fun onFaceInserted(spannableString: SpannableString) {}
        })

        pubButton = findViewById(R.id.bt_dis_detail_pub)
        pubButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                pubTalk()
            }
        })
    }

    /**
     * Hides the keyboard before the activity leaves the foreground.
     */
    override fun onPause() {
        hideSoftKeyboard()
        super.onPause()
    }

    /**
     * Forces the keyboard up for the input box and closes the face panel, so only one input panel
     * is shown at a time.
     */
    fun showshowSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        mFaceRelativeLayout.hideFace()
    }

    fun hideAllKeyboard() {
        mFaceRelativeLayout.hideFace()
        hideSoftKeyboard()
    }

    /**
     * Hides the keyboard only when the input method is active for the input box.
     */
    fun hideSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive(editText)) {
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    /**
     * Reads the comment id that every request and draft key depends on; with no intent, it stays
     * "".
     */
    private fun initParam() {
        if (intent != null) {
            commentId = intent.getStringExtra("commentId")
        }
    }

    override fun onRefresh() {
        refreshData()
    }

    override fun onLoadMore() {
        loadMoreData()
    }

    /**
     * Uses the id of the last loaded reply as the paging cursor. With no replies loaded, the
     * cursor is left out and the first page is requested. New replies are appended to the current
     * list, and the load-more spinner stops whether or not the call succeeds.
     */
    private fun loadMoreData() {
        val param = HashMap<String, String>()
        param["comment_id"] = commentId
        if (commentDetailObject.replyList.size > 0) {
            param["last_reply_id"] = commentDetailObject.replyList.last().commentId
        }
        ApiRequest("/comment/reply_comment_list").get(param, object : JsonParseLogger<CommentDetailBean>() {
            override fun onSuccess(response: CommentDetailBean) {
                commentDetailObject.replyList.addAll(response.replyList)
                adapter.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                listview.stopLoadMore()
            }
        })
    }

    /**
     * Swaps in the whole response, parent comment included, redraws the header and rebinds the
     * adapter to the new reply list. The share button appears only when the response carries share
     * data. The refresh spinner stops on success or failure.
     */
    private fun refreshData() {
        val param = HashMap<String, String>()
        param["comment_id"] = commentId
        ApiRequest("/comment/reply_comment_list").get(param, object : JsonParseLogger<CommentDetailBean>() {
            override fun onSuccess(response: CommentDetailBean) {
                commentDetailObject = response
                refreshHeadData()
                adapter.setData(commentDetailObject.replyList)
                adapter.notifyDataSetChanged()

                if (response.share != null) {
                    val title = response.share.title
                    val content = response.share.description
                    val imgUrl = response.share.pic
                    val linkUrl = response.share.url
                    setRightBtn(title, content, imgUrl, linkUrl)
                }
            }

            override fun onFinish() {
                super.onFinish()
                listview.stopRefresh(true)
            }
        })
    }

    /**
     * Draws the parent comment from commentDetailObject; it runs after each refresh and after a
     * like.
     */
    private fun refreshHeadData() {

        //设置头像
        ImageLoader.displayImageAlways(userAvatarImageView, commentDetailObject.parentComment.headImgUrl, R.drawable.default_user_head_view)
        userAvatarImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                PushRouter.route(this@CommentDetailActivity, commentDetailObject.parentComment.userSchema)
                val par = HashMap<String, String>()
                par["from"] = "书评"
                com.umeng.analytics.MobclickAgent.onEvent(this@CommentDetailActivity, "PERSONAL_PAGE",
                        par)
            }
        })

        // A pinned comment shows only the top badge; the essence badge is shown only for comments
        // that are not pinned and have isEssence above 0.
        if (commentDetailObject.parentComment.isTop == 1) {
            ivTop.visibility = View.VISIBLE
            ivIsEssence.visibility = View.GONE
        } else {
            ivTop.visibility = View.GONE
            if (commentDetailObject.parentComment.isEssence > 0) {
                ivIsEssence.visibility = View.VISIBLE
            } else {
                ivIsEssence.visibility = View.GONE
            }
        }
        //设置名字
        userNameTextView.text = commentDetailObject.parentComment.userName
        // Adds the signed badge at the right of the name only when contactStatus is 1; otherwise
        // the drawable is removed.
        userNameTextView.setCompoundDrawables(null, null,
                if (commentDetailObject.parentComment.contactStatus == 1)
                    SignedDrawableHolder.PROVIDER.signedDrawable
                else
                    null, null)
        userNameTextView.setOnClickListener {
            PushRouter.route(this@CommentDetailActivity, commentDetailObject.parentComment.userSchema)
            val par = HashMap<String, String>()
            par["from"] = "书评"
            com.umeng.analytics.MobclickAgent.onEvent(this@CommentDetailActivity, "PERSONAL_PAGE",
                    par)
        }
        ratingBar.rating = commentDetailObject.parentComment.score.toFloat()

        //评论内容
        commentsTextView.text = commentDetailObject.parentComment.content

        //设置时间
        timeTextView.text = commentDetailObject.parentComment.timeStr

        //赞
        likeButton.text = commentDetailObject.parentComment.zanNum.toString()

        // A level of 3 shows "Lv.3"; 0 or less leaves the label empty.
        if (commentDetailObject.parentComment.lvLevel > 0) {
            tvLvLevel.text = String.format("Lv.%d", commentDetailObject.parentComment.lvLevel)
        } else {
            tvLvLevel.text = ""
        }

        //点赞
        if (commentDetailObject.parentComment.zan == 1) {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_checked, 0, 0, 0)
        } else {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_not_checked, 0, 0, 0)
        }
        //VIP
        if (commentDetailObject.parentComment.userLevel > 0) {
            tvMineVip.visibility = View.VISIBLE
            tvMineVip.text = "VIP" + commentDetailObject.parentComment.userLevel
            userAvatarImageView.setBorderColor(resources.getColor(R.color.c_ffc821))
            userAvatarImageView.setBorderWidth(3)
        } else {
            tvMineVip.visibility = View.GONE
            userAvatarImageView.setBorderWidth(0)
        }

        //打赏与回复数
        if (commentDetailObject.parentComment.reward > 0) {
            ratingBar.visibility = View.INVISIBLE
            reward.visibility = View.VISIBLE
            reward.text = "打赏" + commentDetailObject.parentComment.reward + "书豆"
        } else {
            ratingBar.visibility = View.VISIBLE
            reward.visibility = View.INVISIBLE
        }
        // A reply count of 0 shows an empty label rather than "0".
        if (commentDetailObject.parentComment.replyNum > 0) {
            tvCommentNum.text = "" + commentDetailObject.parentComment.replyNum
        } else {
            tvCommentNum.text = ""
        }
        // The "no replies" view follows the loaded replyList, not replyNum.
        if (commentDetailObject.replyList.size == 0) {
            rlNoComment.visibility = View.VISIBLE
        } else {
            rlNoComment.visibility = View.GONE
        }
        // The novel block appears only when the caller passed novel_show as "1"; any other value
        // or a missing extra hides it.
        if ("1" == intent.getStringExtra("novel_show")) {
            ImageLoader.displayImageAlways(ivNovelCover, commentDetailObject.novelInfo.pic, R.drawable.common_image_not_loaded_30_40)
            tvNovelName.text = commentDetailObject.novelInfo.novelName
            tvAuthorName.text = commentDetailObject.novelInfo.author
            tvAuthorName.setCompoundDrawables(null, null,
                    if (commentDetailObject.novelInfo.contactStatus == 1)
                        SignedDrawableHolder.PROVIDER.signedDrawable
                    else
                        null,
                    null)
            tvClickNum.text = TextFormatter.formatCount(commentDetailObject.novelInfo.mashowReadNum)
            rlNovelInfo.visibility = View.VISIBLE

        } else {
            rlNovelInfo.visibility = View.GONE
        }


    }

    /**
     * Blank input does nothing. reply_userid is always the parent comment's author, and
     * parent_reply_cid is added only when a reply was picked from the list.
     */
    private fun pubTalk() {
        val curContent = editText.text!!.toString()
        if (!TextUtils.isEmpty(curContent)) {
            val parameters = HashMap<String, String>()
            parameters["parent_cid"] = commentId
            parameters["novel_id"] = commentDetailObject.parentComment.novelId
            parameters["reply_userid"] = commentDetailObject.parentComment.userId
            parameters["content"] = curContent
            if (replyPosition != -1) {
                parameters["parent_reply_cid"] = currentCommentId
            }
            // The button is disabled for the duration of the request, and onFinish enables it
            // again on success or failure, so a double tap cannot post twice.
            pubButton!!.isClickable = false
            // The target is copied now because the success path clears currentCommentId before
            // removing the sent draft from cachedTexts.
            val replyId = currentCommentId
            ApiRequest("/Comment/add").post(parameters, object : RedToastAmbJsonResponseHandler<ApiResponse>() {
                override fun onSuccess(response: ApiResponse?) {
                    listview.setPullLoadEnable(true)
                    if (!TextUtils.isEmpty(response!!.message)) {
                        ToastUtils.showToast(response.message)
                    }
                    // Reloads the list, resets the target to the parent, closes both input panels
                    // and empties the box. After 100 ms the list scrolls to the top.
                    refreshData()
                    replyPosition = -1
                    currentCommentId = ""
                    hideAllKeyboard()
                    editText.clearFocus()
                    editText.setText("")
                    editText.hint = "回复此评论"
                    Handler().postDelayed({
                        listview.setSelection(0)
                    }, 100)
                    // Drops the sent draft, using the target id captured before the request.
                    cachedTexts.remove(commentId + "_" + replyId)
                }

                override fun onFinish() {
                    super.onFinish()
                    pubButton!!.isClickable = true
                }
            })
        }
    }
}
