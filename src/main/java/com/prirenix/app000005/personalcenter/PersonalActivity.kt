/*
 * Shows a user's profile page: a header with avatar, name, intro, follow and fan counts and a
 * follow button, above a list of comment sections. PersonalPresenter is attached in onCreate and
 * reloads data on every onResume and pull-to-refresh, then hands results back through showData,
 * which redraws the header and refills the list the adapter reads. The profile owner is the
 * personal_id extra, and getOtherId falls back to the logged-in user when it is empty. Changing
 * the avatar runs a storage-permission check, then PhotoPicker, then presenter.uploadPhoto, which
 * reads the picked path through getUpdatePhotoUrl. A scroll listener makes the top bar opaque and
 * shows the title after 180dp of scrolling, and an EventBus event closes the page.
 */
package com.prirenix.app000005.personalcenter

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.limxing.xlistview.view.XListView
import com.prirenix.app000005.R
import com.prirenix.app000005.WebshellActivity
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.AppConstants
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.SimpleCallback
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.utils.DialogUtils
import com.prirenix.app000005.common.utils.FollowUtils
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.SignedDrawableHolder
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.common.widget.roundedimageview.RoundedImageView
import com.prirenix.app000005.personalcenter.adapter.PersonalAdapter
import com.prirenix.app000005.personalcenter.bean.PersonalPlaceholderBean
import com.prirenix.app000005.personalcenter.bean.CommentPageBean
import com.prirenix.app000005.personalcenter.presenter.PersonalPresenter
import com.prirenix.app000005.personalcenter.viewinterface.PersonalView
import com.umeng.analytics.MobclickAgent

import de.greenrobot.event.EventBus

import platform.photo.picker.PhotoPicker

import java.util.HashMap

/**
 * Acts as its own click listener, as the XListView refresh listener and as the PersonalView the
 * presenter calls back into.
 */
class PersonalActivity : BaseActivity(), View.OnClickListener, XListView.IXListViewListener, PersonalView {

    private lateinit var listview: XListView
    private lateinit var back: FrameLayout
    private lateinit var setting: ImageView
    private lateinit var photo: RoundedImageView
    private lateinit var username: TextView
    private lateinit var userBackgroud: ImageView
    private lateinit var tvFollow: TextView
    private lateinit var tvIntro: TextView
    private lateinit var tvFollowNum: TextView
    private lateinit var tvFansNum: TextView
    private lateinit var llFollowFans: LinearLayout
    private lateinit var presenter: PersonalPresenter
    private lateinit var adapter: PersonalAdapter
    private lateinit var imBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var top: RelativeLayout
    private lateinit var llXinXi:LinearLayout

    /**
     * Mirrors what the follow button shows; written only by updateFollowStatus, and followAuthor
     * requests the opposite of it.
     */
    private var isFollow = false

    private val REQUEST_CODE_READ_EXTERNAL_STORAGE = 1001

    /**
     * Path of the first photo picked for the avatar, empty until one is picked; the presenter
     * reads it through getUpdatePhotoUrl.
     */
    private var photoUrlString = ""
    private val tv_vip_level: TextView by ViewFinder.bindView(this, R.id.tv_vip_level)

    /**
     * Empty, or equal to the logged-in user's id, means the viewer is on their own profile, which
     * enables the settings icon and avatar picking.
     */
    private var otherUserId = ""


    private var personalInfo = CommentPageBean()
    /**
     * The adapter holds this same list instance, so showData clears and refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    var content = ArrayList<CommentPageBean.CommentSection>()
    private fun initViews() {
        listview = findViewById(R.id.listview) as XListView
        back = findViewById(R.id.fl_back) as FrameLayout
        imBack = findViewById(R.id.im_back) as ImageView
        top = findViewById(R.id.top) as RelativeLayout
        tvTitle = findViewById(R.id.tv_title) as TextView
        setting = findViewById(R.id.im_setting) as ImageView
        // Settings only make sense on the viewer's own profile, so the icon is hidden for anyone
        // else.
        if (!TextUtils.isEmpty(otherUserId) && !otherUserId.equals(AccountManager.getInstance().userId)) {
            setting.visibility = View.GONE
        } else {
            setting.visibility = View.VISIBLE
        }
        // The header is added as a list header, so it scrolls with the list and takes position 0
        // in the scroll records below.
        var headView = LayoutInflater.from(this).inflate(R.layout.activity_personal_head_new, null)

        initHeadView(headView)
        listview.addHeaderView(headView)
        listview.setPullRefreshEnable(true)
        // Paging is off, which is why onLoadMore does nothing.
        listview.setPullLoadEnable(false)
        listview.setXListViewListener(this)
        adapter = PersonalAdapter()
        adapter.context = this
        adapter.list = content
        listview.setAdapter(adapter)
        listview.setOnScrollListener(object : AbsListView.OnScrollListener {
            private var firstVisibleItem: Int = 0
            // Maps a list position to the height and top its row had the last time it was the
            // first visible row.
            private val itemRecords = SparseArray<ItemRecod>(0)   //记录
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }

            // On each scroll, records the first visible row's size and offset under its position,
            // then recomputes the total scroll distance to decide how the top bar looks.
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                this.firstVisibleItem = firstVisibleItem
                val firstView = view?.getChildAt(0)
                if (firstView != null) {
                    var itemRecod = itemRecords.get(firstVisibleItem)
                    if (null == itemRecod) {
                        itemRecod = ItemRecod()
                    }
                    itemRecod!!.height = firstView.height
                    itemRecod!!.top = firstView.top
                    // SparseArray.append falls back to a plain put when the key is not the largest
                    // one, so revisiting a position overwrites its old record.
                    itemRecords.append(firstVisibleItem, itemRecod)

                    val h = computeScrollY()
                    // At 3x density the threshold is 540px; at or past it the bar turns opaque
                    // white and the title shows, below it the bar is transparent.
                    if (h >= DensityUtils.dp2px(this@PersonalActivity, 180f)) {
                        top?.setBackgroundColor(resources.getColor(R.color.c_ffffff))
                        tvTitle.visibility = View.VISIBLE
                    } else {
                        top?.setBackgroundColor(resources.getColor(R.color.t_00000000))
                        tvTitle.visibility = View.GONE
                    }
                }

            }

            // 根据已记录的各项高度计算列表的滚动距离
            private fun computeScrollY(): Int {
                // Sums the recorded heights of all rows above the first visible one, then
                // subtracts that row's top. Example: rows 0 and 1 recorded at 600 and 200, row 2
                // first visible with top -50, gives 800 + 50 = 850. Rows never recorded count as
                // zero.
                var height = 0
                var i = 0
                while (i <= firstVisibleItem - 1) {
                    val itemRecod = itemRecords.get(i)
                    if (itemRecod != null) {
                        height += itemRecod.height
                    }
                    ++i
                }
                var itemRecod = itemRecords.get(firstVisibleItem)
                if (null == itemRecod) {
                    itemRecod = ItemRecod()
                }
                return height - itemRecod.top
            }

            // Last measured height and top offset of one list row, in pixels.
            internal inner class ItemRecod {
                var height = 0
                var top = 0
            }
        })
    }

    private fun initHeadView(view: View) {
        photo = view.findViewById<RoundedImageView>(R.id.ri_photo)
        username = view.findViewById<TextView>(R.id.personal_name)
        userBackgroud = view.findViewById<ImageView>(R.id.image_background)
        tvFollow = view.findViewById<TextView>(R.id.personal_is_follow)
        tvIntro = view.findViewById<TextView>(R.id.personal_intro)
        tvFollowNum = view.findViewById<TextView>(R.id.personal_follow_num)
        tvFansNum = view.findViewById<TextView>(R.id.personal_fans_num)
        llFollowFans = view.findViewById<LinearLayout>(R.id.ll_follow_fans)

        tvFollow.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                followAuthor()
            }
        })
    }

    /**
     * 关注作者
     */
    private fun followAuthor() {
        val par = HashMap<String, String>()
        // The analytics event records the action about to be taken, judged from the state before
        // the change.
        par.put("type", if (isFollow) "unfollow" else "follow")
        MobclickAgent.onEvent(this, "PERSONAL_PAGE_FOLLOW", par)
        if (AccountManager.getInstance().isLogin) {
            // The button is only restyled from onSuccess, so it changes only after FollowUtils
            // reports success.
            FollowUtils.updateFollow(otherUserId, !isFollow!!, object : SimpleCallback() {
                override fun onSuccess() {
                    updateFollowStatus(!isFollow)
                }
            })

        } else {
            // Visitors who are not logged in are sent to the login screen instead of following.
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    /**
     * 更新关注状态
     */
    private fun updateFollowStatus(isFollow: Boolean) {
        // Called both with the server's value from updateUserInfo and with the new value after a
        // successful follow or unfollow.
        this.isFollow = isFollow
        if (!isFollow) {
            tvFollow.text = "+关注"
            tvFollow.setTextColor(resources.getColor(R.color.c_ac6a00))
            tvFollow.setBackgroundResource(R.drawable.bg_detail_button_enable_true)
        } else {
            tvFollow.text = "已关注"
            tvFollow.setTextColor(resources.getColor(R.color.c_bbbbbb))
            tvFollow.setBackgroundResource(R.drawable.bg_detail_button_enable_false)
        }
    }

    private fun initListener() {
        back.setOnClickListener(this)
        setting.setOnClickListener(this)

        photo.setOnClickListener(this) /*头像监听*/

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        // Id of the profile to show; an empty value means the viewer's own profile.
        otherUserId = intent.getStringExtra("personal_id")
        initViews()
        initListener()
        presenter = PersonalPresenter()
        // The view must be attached before onResume triggers the first loadData.
        presenter.attachView(this)
        // Registration is undone in onDestroy; while registered, onEventMainThread can close this
        // page.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from settings, login or other screens shows fresh
        // profile data.
        presenter.loadData()
    }

    override fun onRefresh() {
        presenter.loadData()
    }

    override fun onLoadMore() {
    }

    override fun stopRefresh() {
        listview.stopRefresh(true)
    }

    override fun showData(data: CommentPageBean) {
        personalInfo = data
        updateUserInfo()
        content.clear()
        // Rebuilds the list from scratch, keeping only sections whose type is 1 to 4; sections of
        // any other type, or a null or empty content list, leave the list empty.
        if (data.content != null && data.content.size != 0) {
            for (i in 0..data.content.size - 1) {
                if (data.content.get(i).type == 1 || data.content.get(i).type==2|| data.content.get(i).type==3||data.content.get(i).type==4) {
                    content.add(data.content.get(i))
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun onClick(v: View?) {
        // Dispatches on the id of the clicked view.
        when (v!!.id) {

            R.id.tv_pay -> {
                if (AccountManager.getInstance().isLogin) {
                    AccountManager.getInstance().startRecharge(this as Context)
                } else {
                    AccountManager.getInstance().toLogin(this as Context)
                }
                MobclickAgent.onEvent(this, "MINE_FRAG_RECHARGE")
            }
            R.id.im_setting -> {
                val intent = Intent(this, PersonalSettingActivity::class.java)
                startActivity(intent)
            }
            R.id.fl_back -> {
                finish()
            }
            R.id.ri_photo -> {
                // Tapping another user's avatar does nothing.
                if (!TextUtils.isEmpty(otherUserId) && !otherUserId.equals(AccountManager.getInstance().userId)) {

                } else {
                    // With permission already granted the picker opens at once. Otherwise, if the
                    // system says a rationale should be shown, only a tip dialog pointing to
                    // system settings appears; if not, the permission is requested and
                    // onRequestPermissionsResult opens the picker.
                    if (ContextCompat.checkSelfPermission(this as Context, permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this as Activity, permission.READ_EXTERNAL_STORAGE)) {
                            DialogUtils.showTipDialog(this, "云朵无法访问你的相册", "请在手机系统设置中允许云朵访问存储权限")
                        } else {
                            ActivityCompat.requestPermissions(this, arrayOf(permission.READ_EXTERNAL_STORAGE), REQUEST_CODE_READ_EXTERNAL_STORAGE)
                        }
                    } else {
                        PhotoPicker.pickPhoto(this)
                    }
                }
            }
            R.id.tv_vip -> {
                // The VIP page gets the current uid and token as query parameters.
                val intent = WebshellActivity.createIntent(this, AppConstants.VIP_URL + "?uid=" + AccountManager.getInstance().uid + "&token=" + AccountManager.getInstance().token)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // PhotoPicker.handleResult receives every result that carries data, together with its
            // request code and result code.
            PhotoPicker.handleResult(requestCode, resultCode, data, object : PhotoPicker.PhotoPickCallback {
                override fun onPhotosPicked(result: List<String>?) {
                    if (result != null && result.size != 0) {
                        // Only the first picked path is used; an empty or null result uploads
                        // nothing.
                        photoUrlString = result.get(0)
                        presenter.uploadPhoto()
                    }
                }
            })
        }

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // A grant opens the picker; a denial or an empty result does nothing.
            REQUEST_CODE_READ_EXTERNAL_STORAGE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoPicker.pickPhoto(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun onEventMainThread(event: PersonalPlaceholderBean) {
        // Any PersonalPlaceholderBean posted on EventBus closes this page.
        finish()
    }

    private fun updateUserInfo() {
        // Fills the header from the user part of the last data passed to showData.
        val userData = personalInfo!!.user
        ImageLoader.displayImageAlways(photo, userData.avatar, R.drawable.default_user_head_view)
        username.text = userData.name
        tvFollowNum.text = userData.followeeNum.toString()
        tvIntro.text = if (TextUtils.isEmpty(userData.signature)) "木有简介，可能在忙着挖坑" else userData.signature
        tvFansNum.text = userData.followerNum.toString()
        llFollowFans.visibility = View.VISIBLE
        username.setCompoundDrawables(null, null,
                if (userData.signStatus == 1) SignedDrawableHolder.PROVIDER.getSignedDrawable() else null, null)
        // showFollow and followed both use 1 for true.
        if (userData.showFollow == 1) {
            tvFollow.visibility = View.VISIBLE
        } else
            tvFollow.visibility = View.GONE
        updateFollowStatus(userData.followed == 1)


        // A VIP level above zero gives the avatar a 3-wide border in the c_ffc821 color; otherwise
        // the border is removed.
        if (userData.vipLevel > 0) {
            photo.setBorderColor(resources.getColor(R.color.c_ffc821))
            photo.setBorderWidth(3)
        } else photo.setBorderWidth(0)
        if (userData.level > 0) {}

    }

    override fun getUpdatePhotoUrl(): String {
        return photoUrlString
    }

    override fun updateSuccess() {

        ToastUtils.showToast("上传成功")
        // Refreshes the cached account info and reloads this page so the new avatar shows.
        AccountManager.getInstance().refreshUserInfo()
        presenter.loadData()
    }

    /**
     * 沉浸式状态栏有关
     */
    private fun setStatusBarTransparent(view: View) {
        // From KitKat on, sizes the given spacer view to the status bar height so content clears
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.visibility = View.VISIBLE
            val lp = view.layoutParams
            lp.height = getStatusBarHeight()
            view.layoutParams = lp
        }
    }

    /**
     * 获取状态栏的高度.
     *
     * @return 状态栏高度的像素值.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension; if it is not found the result stays
        // 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun getOtherId(): String {
        // Falls back to the logged-in user's id when no profile id was passed.
        return if (TextUtils.isEmpty(otherUserId)) AccountManager.getInstance().userId else otherUserId!!

    }
}
