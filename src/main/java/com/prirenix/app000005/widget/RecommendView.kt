/*
 * RecommendView is a card that shows one recommendation item: avatar, name, title text, a grid of
 * pictures, and either a bar for comment, like and share or a strip for a novel. Each constructor
 * inflates the layout and caches its child views. The caller should set fromType before setData,
 * because it changes the usable width and whether comments show. setData binds the item, and
 * setImage builds one tile per picture. Tapping a tile fills the shared PhotoViewPagerHolder
 * before opening the viewer; zanClick toggles the like on the server, then updates the item and
 * posts a Summary event.
 */
package com.prirenix.app000005.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.callback.SimpleCallback
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.share.ShareHelper
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.prirenix.app000005.common.widget.photoviewpager.PhotoViewPagerActivity
import com.prirenix.app000005.common.widget.photoviewpager.PhotoViewPagerHolder
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView
import com.prirenix.app000005.recommend.bean.Pictures
import com.prirenix.app000005.recommend.bean.RecommendItem
import com.prirenix.app000005.recommend.bean.Summary
import de.greenrobot.event.EventBus
import me.xiaopan.sketch.shaper.RoundRectImageShaper
import platform.face.FaceParser

class RecommendView : LinearLayout {
    var ivHead: CircleImageView? = null
    var tvName: TextView? = null
    var ivExpand: ImageView? = null
    var tvContent: TextView? = null
    var pics_multi: FlexboxLayout? = null
    var tvComment: TextView? = null
    var tvZan: TextView? = null
    var tvShare: TextView? = null
    var flComment: FrameLayout? = null
    var flShare: FrameLayout? = null
    /**
     * Compared with the companion constants. Any value other than RECOMMEND_DETAIL_TYPE gets the
     * 32dp margin, and any value other than RECOMMEND_LLIST_TYPE shows the comment area, so the
     * default 0 does both.
     */
    var fromType: Int = 0
    /**
     * Zero until setData computes it from the screen width; setImage reads it, so it must run
     * after that computation.
     */
    var maxFlexWidth: Int = 0
    /**
     * Height cap in pixels for a single portrait or square picture; for example, 180dp at density
     * 3 gives 540px.
     */
    var maxSingleImageHeight = DensityUtils.dp2px(context, 180f)
    var llHandle: LinearLayout? = null
    var llNovel: LinearLayout? = null
    var tvIcon: TextView? = null
    var tvNovelName: TextView? = null

    constructor(context: Context?) : super(context) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initView()
    }

    fun initView() {
        // Inflating with this as root attaches the layout's children directly to this view. The
        // lookups below depend on those ids being in view_recommend, and the later !! calls throw
        // if any of them is missing.
        LayoutInflater.from(this.context).inflate(R.layout.view_recommend, this)
        ivHead = this.findViewById<CircleImageView>(R.id.iv_head)
        tvName = this.findViewById<TextView>(R.id.tv_name)
        ivExpand = this.findViewById<ImageView>(R.id.iv_expand)
        tvContent = this.findViewById<TextView>(R.id.tv_content)
        pics_multi = this.findViewById<FlexboxLayout>(R.id.pics_multi)
        tvComment = this.findViewById<TextView>(R.id.tv_comment)
        tvZan = this.findViewById<TextView>(R.id.tv_zan)
        tvShare = this.findViewById<TextView>(R.id.tv_share)
        flComment = this.findViewById<FrameLayout>(R.id.fl_comment)
        flShare = this.findViewById<FrameLayout>(R.id.fl_shar)
        llHandle = this.findViewById<LinearLayout>(R.id.ll_handle)
        llNovel = this.findViewById<LinearLayout>(R.id.ll_novel)
        tvIcon = this.findViewById<TextView>(R.id.tv_icon)
        tvNovelName = this.findViewById<TextView>(R.id.tv_novel_name)
    }

    fun setData(recommendItem: RecommendItem) {
        // Example: a 1080px screen at density 3 gives 1080 - 120 = 960 in detail mode and 1080 -
        // 96 = 984 otherwise.
        val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width  //屏幕宽度
        if (fromType == RecommendView.Companion.RECOMMEND_DETAIL_TYPE)
            maxFlexWidth = width - DensityUtils.dp2px(this.context, 40f)
        else
            maxFlexWidth = width - DensityUtils.dp2px(this.context, 32f)


        // setData may run again on the same view, so old tiles are removed before setImage appends
        // new ones with addView.
        if (recommendItem.pics == null || recommendItem.pics!!.size == 0) {
            pics_multi!!.visibility = View.GONE
        } else {
            pics_multi!!.visibility = View.VISIBLE
            pics_multi!!.removeAllViews()
            setImage(recommendItem)
        }

        ImageLoader.displayImageAlways(ivHead, recommendItem.user.headImgUrl, R.drawable.default_user_head_view)
        tvName!!.text = recommendItem.user.userName
        if (TextUtils.isEmpty(recommendItem.title)) {
            tvContent!!.visibility = View.GONE
        } else {
            tvContent!!.visibility = View.VISIBLE
            // The title goes through FaceParser before display instead of being set as plain text.
            tvContent!!.text = FaceParser.getInstance().parse(this.context, recommendItem.title)
        }

        // List mode hides the comment area. Other modes show the count, and a tap opens the item's
        // schema through PushRouter.
        if (fromType == RecommendView.Companion.RECOMMEND_LLIST_TYPE) {
            flComment!!.visibility = View.GONE
        } else {
            flComment!!.visibility = View.VISIBLE
            tvComment!!.text = recommendItem.commentNum
            flComment!!.setOnClickListener {  PushRouter.open(this@RecommendView.context, recommendItem.schema) }
        }

        // Only isPrised == 1 gets the selected icon; any other value gets the normal one.
        if (recommendItem.isPrised == 1) {
            tvZan!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_zan_sel, 0, 0, 0)
        } else {
            tvZan!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_zan_nor, 0, 0, 0)
        }
        // priseNum is shown as is here, but zanClick parses it as an integer.
        tvZan!!.setText(recommendItem.priseNum)

        tvShare!!.setText("")
        // The share area is hidden when share is null or its url is empty.
        if (recommendItem.share?.url == null || TextUtils.isEmpty(recommendItem.share!!.url)) {
            flShare!!.visibility = View.GONE
        } else {
            flShare!!.visibility = View.VISIBLE
        }


        tvShare!!.setOnClickListener {
            // The cast requires the hosting context to be a BaseActivity; any other context throws
            // ClassCastException on tap.
            ShareHelper.getInstance().share(this@RecommendView.context as BaseActivity, recommendItem.share.title, recommendItem.share.description, recommendItem.share.url, recommendItem.share.pic)
        }

        tvZan!!.setOnClickListener {
            // Users who are not logged in are sent to the login flow, and no request is made.
            if (AccountManager.getInstance().isLoggedIn()) {
                zanClick(recommendItem)
            } else {
                AccountManager.getInstance().login(this@RecommendView.context)
            }
        }

        // itemType 0 shows the action bar; any other value hides it and shows the novel strip with
        // typeName and novelName.
        if (recommendItem.itemType == 0) {
            llNovel!!.visibility = View.GONE
            llHandle!!.visibility = View.VISIBLE
        } else {
            llNovel!!.visibility = View.VISIBLE
            llHandle!!.visibility = View.GONE
            tvIcon!!.setText(recommendItem.typeName)
            tvNovelName!!.setText(recommendItem.novelName)
        }
    }

    /**
     * 动态设置图片
     */
    private fun setImage(recommendItem: RecommendItem) {
        // Tiles are appended in list order, so child i of pics_multi matches pics[i];
        // gotoImageActivity relies on this.
        val pics = recommendItem.pics
        for (i in pics!!.indices) {
            val root = LayoutInflater.from(this.context).inflate(
                    R.layout.view_recommend_img, null) as RelativeLayout
            val imageView = root
                    .findViewById<DynamicHeightSketchImageView>(R.id.thumbs)
            val imageGif = root.findViewById<ImageView>(R.id.iv_gif)
            // Rounded corners of 16, with book_default shown both while loading and on error.
            imageView.options.setImageShaper(RoundRectImageShaper(16f))
            imageView.options.setLoadingImage(R.drawable.book_default)
            imageView.options.setErrorImage(R.drawable.book_default)
            // A lone picture is sized from its small width and height. If either is not positive,
            // the sizes from the XML layout stay.
            if (pics.size == 1) {
                val lp = imageView.layoutParams
                val oriW = pics[0].small.width
                val oriH = pics[0].small.height

                // a single image keeps its aspect ratio within the maximum width/height
                if (oriW > 0 && oriH > 0) {
                    var fixW: Int
                    var fixH: Int
                    // Landscape: width is clamped to maxFlexWidth and height is scaled. Example:
                    // 1920x1080 with maxFlexWidth 984 gives 984 x 984*1080/1920 = 984 x 553.
                    if (oriW > oriH) {
                        if (oriW > maxFlexWidth) {
                            fixW = maxFlexWidth
                        } else {
                            fixW = oriW
                        }
                        // Multiplying before dividing keeps integer precision; the division
                        // truncates.
                        fixH = fixW * oriH / oriW
                    } else {
                        // Portrait or square: height is capped at maxSingleImageHeight. Example:
                        // 600x1200 with a 540 cap gives 540 high and 540*600/1200 = 270 wide.
                        fixH = oriH
                        if (fixH > maxSingleImageHeight) {
                            fixH = maxSingleImageHeight
                        }
                        fixW = fixH * oriW / oriH
                    }

                    lp.width = fixW
                    lp.height = fixH
                    imageView.layoutParams = lp
                }
            } else {
                val lp = imageView.layoutParams
                // Several pictures become square tiles of (maxFlexWidth - 10dp) / 3, so three fit
                // per row with 10dp left for gaps. Example: (984 - 30) / 3 = 318px.
                lp.width = (maxFlexWidth - DensityUtils.dp2px(this.context,
                        10f)) / 3
                lp.height = (maxFlexWidth - DensityUtils.dp2px(this.context,
                        10f)) / 3
                imageView.layoutParams = lp
            }

            // The gif badge shows only when small.type equals "gif".
            if (pics!![i].small.type == "gif")
                imageGif.visibility = View.VISIBLE
            else
                imageGif.visibility = View.GONE
            // The grid loads the small url; the viewer later receives the normal url.
            imageView.displayImage(pics!![i].small.url)

            pics_multi!!.addView(root)

            // Each listener captures its own position. itemType 0 opens the picture viewer there,
            // and other types open the schema.
            val index = i
            imageView.setOnClickListener { v ->
                if (recommendItem.itemType == 0) {
                    gotoImageActivity(index, pics)
                } else {
                    PushRouter.open(this@RecommendView.context, recommendItem.schema)
                }
            }
        }
    }

    private fun gotoImageActivity(index: Int, pics: ArrayList<Pictures>) {
        // The shared holder's drawable list is cleared and the holder is reset before this grid's
        // pictures are loaded into it.
        PhotoViewPagerHolder.getInstance().drawables.clear()
        PhotoViewPagerHolder.getInstance().reset()
        for (i in 0..pics_multi!!.childCount - 1) {
            // Assumes each tile is a ViewGroup whose first child is the thumbnail ImageView, as
            // view_recommend_img is inflated in setImage.
            val child = pics_multi!!.getChildAt(i) as ViewGroup
            val img = child.getChildAt(0) as ImageView
            val bitmap = img.drawable
            // Tiles with no drawable yet are skipped. A url is added only together with its
            // drawable, so the two lists stay the same length.
            if (bitmap != null) {
                PhotoViewPagerHolder.getInstance().drawables.add(bitmap)
                PhotoViewPagerHolder.getInstance().urls.add(pics[i].normal.url)
            }
        }
        val intent = Intent(this.context, PhotoViewPagerActivity::class.java)
        // The tapped position is passed as bitmaps_index for the viewer to start from.
        intent.putExtra("bitmaps_index", index)
        this.context.startActivity(intent)
    }

    private fun zanClick(recommendItem: RecommendItem) {
        // type "0" is sent when the item is currently prised and "1" otherwise, along with the
        // item id as tweet_id.
        val par = HashMap<String, String>()
        if (recommendItem.isPrised == 1) {
            par.put("type", "0")
        } else {
            par.put("type", "1")
        }
        par.put("tweet_id", recommendItem.itemId)

        ApiRequest("/feed/zan").get(par, object : SimpleCallback() {
            // Only success changes local state. Example: isPrised 0 with priseNum "12" sends type
            // 1, then becomes isPrised 1 with "13". A priseNum that is not numeric throws
            // NumberFormatException here.
            override fun onSuccess() {

                if (recommendItem.isPrised == 1) {
                    recommendItem.isPrised = 0
                    val nCount = Integer.parseInt(recommendItem.priseNum) - 1
                    recommendItem.priseNum = nCount.toString()
                } else {
                    recommendItem.isPrised = 1
                    val nCount = Integer.parseInt(recommendItem.priseNum) + 1
                    recommendItem.priseNum = nCount.toString()
                }

                if (recommendItem.isPrised == 1) {
                    tvZan!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_zan_sel, 0, 0, 0)
                } else {
                    tvZan!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_feed_zan_nor, 0, 0, 0)
                }
                tvZan!!.text = recommendItem.priseNum

                // The Summary carries the item id, the new isPrised and the new count, so EventBus
                // subscribers can sync their copies.
                val event = Summary()
                event.label = recommendItem.itemId
                event.count = recommendItem.isPrised
                event.desc = recommendItem.priseNum
                EventBus.getDefault().post(event)
            }
        })
    }

    companion object {
        /**
         * Detail mode uses the 40dp margin; list mode (2) hides the comment area.
         */
        val RECOMMEND_DETAIL_TYPE = 1
        val RECOMMEND_LLIST_TYPE = 2
    }
}
