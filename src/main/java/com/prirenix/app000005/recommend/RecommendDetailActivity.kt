/*
 * Shows one recommendation with its comment thread, and lets the user post a comment or reply to
 * one of its replies. Opening the screen reads the recommendation id from the intent and refreshes
 * both the header and the first page of replies; pulling down refreshes again and pulling up
 * appends the next page. Tapping a reply makes it the reply target, and leaving a target saves the
 * unsent text in cachedTexts so it can come back later. Posting sends the text, clears the target
 * and the input, reloads the thread and posts a Label event carrying the recommendation id.
 */
package com.prirenix.app000005.recommend

import android.content.Context
import android.content.DialogInterface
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
import android.widget.TextView
import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.callback.JsonParseLogger
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.share.ShareHelper
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.CommunityNormDialog
import com.prirenix.app000005.common.utils.LoginChecker
import com.prirenix.app000005.common.utils.SoftKeyboardStateHelper
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.personalcenter.adapter.CommentDetailAdapter
import com.prirenix.app000005.personalcenter.bean.CommentDetailBean
import com.prirenix.app000005.recommend.bean.Label
import com.prirenix.app000005.recommend.bean.RecommendItem
import com.prirenix.app000005.reward.model.ApiResponse
import com.prirenix.app000005.widget.RecommendView
import com.prirenix.app000005.widget.face.FaceRelativeLayout
import de.greenrobot.event.EventBus
import platform.face.FaceParser

class RecommendDetailActivity : BaseActivity(), XListView.IXListViewListener {
    private val editText: EditText by ViewFinder.bindView(this, R.id.ed_dis_detail)
    private val listview: XListView by ViewFinder.bindView(this, R.id.listview)
    private val ibBack: ImageButton by ViewFinder.bindView(this, R.id.common_title_bar_left_button)
    private val mFaceRelativeLayout: FaceRelativeLayout by ViewFinder.bindView(this, R.id.FaceRelativeLayout)
    private var recommendId = ""
    /**
     * Index into commentDetailObject.replyList of the reply being answered, or -1 when the comment
     * goes to the recommendation itself; pubTalk uses it to add the parent comment fields.
     */
    private var replyPosition = -1
    /**
     * Kept up to date by the SoftKeyboardStateHelper listener in initUI; the touch and scroll
     * handlers read it to decide whether input is open.
     */
    private var isShowKeyBord = false
    /**
     * Starts as an empty bean so handlers can read replyList and parentComment before the first
     * load returns.
     */
    private var commentDetailObject: CommentDetailBean = CommentDetailBean()
    lateinit private var adapter: CommentDetailAdapter
    // Unsent drafts, keyed by "<recommendId>_<currentCommentId>"
    public var cachedTexts = HashMap<String, String>()
    var currentCommentId = ""
    var headView: RecommendView? = null
    private var pubButton: Button? = null
    public val rightBtn : ImageButton by ViewFinder.bindView(this, R.id.common_title_bar_right_button)
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_detail)
        initUI()
        initData()
    }

    fun initUI(){
        findViewById<TextView>(R.id.common_title_bar_title_text_view).setText("详情")
        ibBack.setOnClickListener{ v -> hideSoftKeyboard(); finish() }
        listview.setPullRefreshEnable(true)
        listview.setPullLoadEnable(true)
        listview.setXListViewListener(this)
        adapter = CommentDetailAdapter(this)
        listview.setAdapter(adapter)
        listview.setOnScrollListener(object:AbsListView.OnScrollListener{
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // Any scroll state change while the keyboard is up clears focus, and the focus
                // listener then hides the keyboard.
                if (isShowKeyBord) {
                    editText.clearFocus();
                }
            }
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }
        })

        // Positions 0 and 1 are the list's header views
        listview.setOnItemClickListener { parent, view, position, id ->
            if(position == 1 || position == 0) return@setOnItemClickListener;
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().login(this)
            } else if (commentDetailObject.replyList[position - 2].role != 2
                    && !AccountManager.getInstance().getUserId().equals(commentDetailObject.replyList[position - 2].userId)) {
                if (isShowKeyBord) {
                    // The draft for the old target is saved before currentCommentId changes, so it
                    // is not lost when the new target's draft replaces it.
                    cachedTexts[recommendId + "_" + currentCommentId] = editText.text.toString()
                }
                editText.requestFocus()
                currentCommentId = commentDetailObject.replyList[position - 2].commentId
                editText.setText(FaceParser.getInstance().parse(this, cachedTexts[recommendId + "_" + currentCommentId] ?: ""))
                editText.setSelection(editText.text.toString().length)
                editText.hint = "回复" + commentDetailObject.replyList[position - 2].userName
                replyPosition = position - 2
            }
        }

        listview.setOnTouchListener { v, event ->
            if(event.action == MotionEvent.ACTION_DOWN && (mFaceRelativeLayout.isFaceShowing() || isShowKeyBord)){
                hideAllKeyboard()
                // Touching the list while the keyboard or face panel is open saves the draft under
                // the current key, then drops the reply target so the next input goes to the
                // recommendation. Returning false lets the list still scroll and take clicks.
                cachedTexts[recommendId + "_" + currentCommentId] = editText.text.toString()
                currentCommentId = ""
                editText.setText("")
                editText.hint = "回复此评论"
            }

            false
        }

        editText.hint = "回复此评论"
        // Replaces any filters the layout set. The lambda returns null, so every edit is accepted
        // as typed.
        editText.setFilters(arrayOf<InputFilter>(InputFilter { _, _, _, _, _, _ -> null }))
        var softKeyboardStateHelper = SoftKeyboardStateHelper(findViewById(R.id.ll_root))
        softKeyboardStateHelper.addSoftKeyboardStateListener(object : SoftKeyboardStateHelper.KeyboardVisibilityListener {
            override fun onKeyboardShown(keyboardHeightInPx: Int) {
                isShowKeyBord = true;
            }

            // When the keyboard is closed by any means the field loses focus, so the next tap goes
            // through the focus listener again.
            override fun onKeyboardHidden() {
                editText.clearFocus()
                isShowKeyBord = false;
            }
        })
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (AccountManager.getInstance().isLogin()) {
                    // The keyboard opens at once only after LoginChecker reports its dialog has
                    // been shown. Otherwise the dialog appears first: cancelling it clears focus,
                    // passing it opens the keyboard 100 ms later, and dismissing it before it
                    // counts as shown also clears focus.
                    if (LoginChecker.haveShown()) {
                        showshowSoftKeyboard()
                    } else {
                        var dialog = LoginChecker.showDialog(this, object : CommunityNormDialog.CancelCallback {
                            override fun onCancel() {
                                editText.clearFocus();
                            }
                        }, object : CommunityNormDialog.CommunityNormCallback {
                            override fun onPassed() {
                                Handler().postDelayed(object : Runnable {
                                    override fun run() {
                                        showshowSoftKeyboard();
                                    }
                                }, 100);
                            }
                        }
                        );

                        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialog: DialogInterface?) {
                                if (!LoginChecker.haveShown()) editText.clearFocus();
                            }
                        })
                    }
                } else {
                    // Without a login, focus is dropped so the keyboard does not open, and the
                    // login flow starts.
                    editText.clearFocus();
                    AccountManager.getInstance().login(this);
                }
            } else {
                hideSoftKeyboard()
            }
        }

        editText.setOnTouchListener { v, event ->
            if(event.action == MotionEvent.ACTION_DOWN){
                if(AccountManager.getInstance().isLogin()){
                    // This runs only when no input is open and there is no reply target. It
                    // restores the saved draft for the recommendation itself and resets
                    // replyPosition. The cursor is moved to the end after 200 ms, so that step
                    // runs after this handler and the focus request below.
                    if (!mFaceRelativeLayout.isFaceShowing() && !isShowKeyBord && currentCommentId == "") {
                        editText.setText(FaceParser.getInstance().parse(this, cachedTexts[recommendId + "_" + currentCommentId] ?: ""))
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                editText.setSelection(editText.text.toString().length)
                            }
                        }, 200)
                        editText.hint = "回复此评论"
                        replyPosition = -1
                    }
                    editText.requestFocus()
                }else{
                    AccountManager.getInstance().login(this);
                }
            }

            // Returning false lets the EditText still handle the touch itself.
            false
        }

        mFaceRelativeLayout.setOnhideSoftKeyboardListener(object : FaceRelativeLayout.HideSoftKeyboardListener{
            override fun onHideSoftKeyboard() {
                hideSoftKeyboard();
            }
            override fun onFaceInserted(spannableString: SpannableString) {
            }
        })

        pubButton = findViewById<Button>(R.id.bt_dis_detail_pub)
        pubButton!!.setOnClickListener { v -> pubTalk() }

        val head = LayoutInflater.from(this).inflate(R.layout.head_recommend_detail, null)
        headView  = head.findViewById<RecommendView>(R.id.recommend_view)
        headView!!.fromType = com.prirenix.app000005.widget.RecommendView.RECOMMEND_DETAIL_TYPE
        // The inflated layout becomes a list header that holds the recommendation view;
        // refreshHeadData fills it.
        listview.addHeaderView(head);
    }

    fun initData(){
        val stringExtra = getIntent().getStringExtra("recommend_id")
        recommendId = stringExtra
        refreshData()
    }

    override fun onLoadMore() {
        loadMoreData();
    }

    override fun onRefresh() {
        refreshData();
    }

    fun showshowSoftKeyboard(){
        val imm  = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED)
        // Hides the face panel so the soft keyboard and the face panel are never shown together.
        mFaceRelativeLayout.hideFace()
    }

    fun hideAllKeyboard(){
        mFaceRelativeLayout.hideFace()
        hideSoftKeyboard()
    }

    fun hideSoftKeyboard(){
        val imm  = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The hide request is skipped unless the input method is currently serving editText.
        if(imm.isActive(editText)){
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)
        }
    }

    private fun pubTalk(){
        var curContent = editText.getText().toString()
        // Empty text sends nothing. When a reply target is set, the parent comment id and its
        // author id are added from replyList.
        if(!TextUtils.isEmpty(curContent)){
            var parameters = HashMap<String,String>()
            parameters.put("feed_id",recommendId)
            parameters.put("novel_id", commentDetailObject.parentComment.novelId)
            parameters.put("content", curContent)
            if (replyPosition != -1) {
                parameters.put("p_comment_id", commentDetailObject.replyList[replyPosition].commentId)
                parameters.put("p_comment_userid", commentDetailObject.replyList[replyPosition].userId)
            }
            // The button stays unclickable until onFinish, which blocks double submits while the
            // request is in flight.
            pubButton!!.setClickable(false)
            // Captured before the request, because onSuccess resets currentCommentId to "" before
            // removing the draft. The draft removed is the one for the target the text was sent
            // to.
            var commentId = currentCommentId
            ApiRequest("/feed/comment/add").post(parameters, object: RedToastAmbJsonResponseHandler<ApiResponse>(){
                override fun onSuccess(data: ApiResponse?) {
                    listview.setPullLoadEnable(true)
                    refreshData()
                    replyPosition = -1
                    currentCommentId = ""
                    hideAllKeyboard()
                    editText.clearFocus()
                    editText.setText("")
                    editText.hint = "回复此评论"
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            // The scroll to the top waits 100 ms, after the refresh started above
                            // has been queued and the input has been reset.
                            listview.setSelection(0)
                        }
                    }, 100)
                    cachedTexts.remove(recommendId + "_" + commentId)
                    var event = Label()
                    event.text = recommendId
                    // Other screens listening on EventBus receive the recommendation id whose
                    // comments changed.
                    EventBus.getDefault().post(event)
                }

                override fun onFinish() {
                    super.onFinish()
                    pubButton!!.setClickable(true)
                }
            })
        }
    }

    private fun loadMoreData(){
        var param = HashMap<String, String>()
        param.put("feed_id", recommendId)
        // The paging id comes from the last loaded reply. With an empty list no paging_id is sent.
        // Results are appended, not replaced.
        if (commentDetailObject.replyList.size > 0) {
            param.put("paging_id",commentDetailObject.replyList.last().pagingId)
        }
        param.put("type", "next")
        ApiRequest("/feed/comment/lists").get(param, object : JsonParseLogger<CommentDetailBean>(){
            override fun onSuccess(data: CommentDetailBean) {
                commentDetailObject.replyList.addAll(data.replyList)
                adapter.notifyDataSetChanged()
            }

            override fun onFinish() {
                super.onFinish()
                listview.stopLoadMore()
            }
        })
    }

    private fun refreshData(){
        // A refresh reloads both the header item and the first page of replies, which replaces the
        // whole bean.
        refreshHeadData()
        var param = HashMap<String,String>()
        param.put("feed_id",recommendId)
        param.put("paging_id","0")
        param.put("type","new")
        ApiRequest("/feed/comment/lists").get(param, object : JsonParseLogger<CommentDetailBean>(){
            override fun onSuccess(data: CommentDetailBean) {
                commentDetailObject = data
                // After the list is replaced, the reply target is found again by comment id. For
                // example, a target at index 3 moves to index 4 if a new reply arrives above it.
                // indexOfFirst returns -1 when the target is gone, which turns the next post into
                // a comment on the recommendation.
                if (replyPosition != -1) replyPosition = data.replyList.indexOfFirst { it.commentId == currentCommentId }
                adapter.setData(commentDetailObject.replyList)
                adapter.notifyDataSetChanged()

                val share = data.share
                // The share button is shown only when the response has a share block with a
                // non-empty url.
                if (share != null && !TextUtils.isEmpty(share.url)) {
                    setRightBtn(share.title, share.description,
                            share.pic, share.url)
                }
            }

            override fun onFinish() {
                super.onFinish();
                // stopRefresh is called in onFinish, so the pull-to-refresh indicator is stopped
                // here.
                listview.stopRefresh(true);
            }

        })
    }

    fun setRightBtn(title: String, content: String,
                            imageUrl: String, schema: String) {

        rightBtn.setImageResource(R.drawable.reward_share);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener {
            // The schema parameter is passed to share as the url, and the argument order differs
            // from this method's own parameter order.
            ShareHelper.getInstance().share(this, title, content, schema,
                    imageUrl)
        };

    }

    private fun refreshHeadData(){
        var par = HashMap<String,String>()
        // The header request sends the same recommendation id under the key tweet_id.
        par.put("tweet_id", recommendId)
        ApiRequest("/feed/home/detail").get(par, object:RedToastAmbJsonResponseHandler<RecommendItem>(){
            override fun onSuccess(data: RecommendItem?) {
                headView!!.setData(data!!)
            }
        })
    }

}
