/*
 * Binds a list of CommentSquareBean items into rows for a list view, reusing recycled rows through
 * a CommentViewHolder kept in each view's tag. For every row, getView fills the avatar, VIP, like,
 * type-specific and book fields, then decides whether the comment text and its god comment are
 * folded. The fold state lives in textStateList, keyed by row position. A row's state is measured
 * once with pre-draw listeners on its first binding and read back on later bindings. Clicks on the
 * toggle text, the content or the god comment flip a row between collapsed and expanded and report
 * the row to listener.
 */
package com.prirenix.app000005.find.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.BaseAdapter

import com.prirenix.app000005.R
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.ActionCallback
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.LikeActionHelper
import com.prirenix.app000005.common.utils.TextFormatter
import com.prirenix.app000005.find.bean.CommentSquareBean
import com.prirenix.app000005.find.viewholder.CommentViewHolder
import platform.face.FaceParser

class CommentSquareAdapter : BaseAdapter() {

    /**
     * Holds the rows. While it is null, getCount reports zero rows and getItem returns null.
     */
    var list: ArrayList<CommentSquareBean>? = null
    /**
     * Used with !! for colors and the god icon, so it must be set before the first getView.
     */
    var context: Context? = null
    /**
     * Called with !! after every fold toggle, so it must be set before a foldable row can be
     * clicked.
     */
    var listener: SpreadClickListener? = null
    // 初始状态
    private val STATE_UNKNOWN = -1
    // 文本不超过最大行数
    private val STATE_NOT_OVERFLOW = 1
    // 文本折叠
    private val STATE_COLLAPSED = 2
    // 文本展开
    private val STATE_EXPANDED = 3
    // 记录每个评论的展开与折叠状态
    var textStateList = SparseArray<Int>()
    /**
     * Line limit for the main comment when collapsed. SON_MAX_LINES is the limit for the god
     * comment.
     */
    private val PARENT_MAX_LINES = 5
    private val SON_MAX_LINES = 3
    private val SPREAD_TEXT = "展开"
    private val RETRACT_TEXT = "收起"
    /**
     * Stands for "expanded": text longer than 100 lines is still cut off when a row is expanded.
     */
    private val EXPANDED_MAX_LINES = 100

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val viewHolder: CommentViewHolder
        // The row is inflated without a parent. The holder is stored in the tag so a recycled row
        // skips inflation and view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_square, null)
            viewHolder = CommentViewHolder(convertView)
            convertView!!.tag = viewHolder
        } else {
            viewHolder = convertView.tag as CommentViewHolder
        }
        val bean = getItem(position) as CommentSquareBean
        // Every visibility is set in both branches because a recycled row still shows the previous
        // bean's state.
        if (bean.top > 0) {
            viewHolder.topIcon.visibility = View.VISIBLE
        } else {
            viewHolder.topIcon.visibility = View.GONE
        }
        // 是否VIP
        if (bean.vipLevel > 0) {
            viewHolder.vipBadge.visibility = View.VISIBLE
            viewHolder.vipBadge.text = "VIP" + bean.vipLevel
            viewHolder.avatarImage.borderColor = context!!.resources.getColor(R.color.c_ffc821)
            viewHolder.avatarImage.setBorderWidth(3)
        } else {
            viewHolder.vipBadge.visibility = View.GONE
            viewHolder.avatarImage.setBorderWidth(0)
            viewHolder.avatarImage.borderColor = context!!.resources.getColor(R.color.t_00000000)
        }
        // The listener is attached on each binding, so it captures the bean now bound to the row
        // rather than the bean that row first showed.
        viewHolder.avatarImage.setOnClickListener { PushRouter.open(context, bean.userUrl) }
        ImageLoader.displayImageAlways(viewHolder.avatarImage, bean.avatar, R.drawable.default_user_head_view)
        viewHolder.userName.text = bean.userName
        if (bean.level > 0) {
            viewHolder.levelText.text = "Lv.${bean.level}"
        } else {
            viewHolder.levelText.text = ""
        }
        if (bean.liked > 0) {
            viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_checked, 0, 0, 0)
        } else {
            viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_like_button_not_checked, 0, 0, 0)
        }
        viewHolder.likeButton.setOnClickListener {
            // The callback changes only the bean's liked and likeCount fields. The icon and count
            // below read those fields on the next binding of this row.
            LikeActionHelper.likeComment(bean.id.toString(), viewHolder.likeButton, "1", object : ActionCallback {
                override fun onAction() {
                    bean.liked = 1
                    bean.likeCount++
                }
            })
        }

        if (bean.likeCount > 0) {
            viewHolder.likeButton.text = bean.likeCount.toString()
        } else {
            viewHolder.likeButton.text = ""
        }
        // All three type widgets are reset first. Type 0 then shows the rating, type 1 shows the
        // reward only when rewardAmount is above zero, and type 2 shows the chapter and hides the
        // like button. Any other type shows none of them.
        viewHolder.ratingBar.visibility = View.INVISIBLE
        viewHolder.rewardText.visibility = View.INVISIBLE
        viewHolder.chapterText.visibility = View.INVISIBLE
        viewHolder.likeButton.visibility = View.VISIBLE
        if (bean.type == 0) {
            viewHolder.ratingBar.visibility = View.VISIBLE
            viewHolder.ratingBar.rating = bean.rating
        } else if (bean.type == 1 && bean.rewardAmount > 0) {
            viewHolder.rewardText.visibility = View.VISIBLE
            viewHolder.rewardText.text = "打赏${bean.rewardAmount}书豆"
        } else if (bean.type == 2) {
            viewHolder.chapterText.visibility = View.VISIBLE
            viewHolder.chapterText.text = bean.chapterName
            viewHolder.likeButton.visibility = View.GONE
        }
        viewHolder.content.text = FaceParser.getInstance().parse(context, bean.content)
        if (bean.godComment == 1) {
            viewHolder.godComment.visibility = View.VISIBLE
            // The span covers all four characters of the placeholder "icon", so the icon image
            // replaces the text.
            val imgSpan = CenteredImageSpan(context!!, R.drawable.icon_god)
            val spanString = SpannableString("icon")
            spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewHolder.godComment.text = spanString
            // Two spaces separate the icon from the parsed god comment text.
            viewHolder.godComment.append("  ")
            viewHolder.godComment.append(FaceParser.getInstance().parse(context, bean.godCommentContent))
        } else {
            viewHolder.godComment.visibility = View.GONE
        }
        viewHolder.coverImage.displayImage(bean.cover)
        viewHolder.coverImage.setOnClickListener { PushRouter.open(context, bean.novelUrl) }
        viewHolder.novelName.text = bean.novelName
        viewHolder.authorName.text = bean.authorName
        viewHolder.clickNum.text = TextFormatter.formatCount(bean.clickCount)
        viewHolder.time.text = bean.time
        if (bean.replyCount > 0) {
            viewHolder.commentNum.text = bean.replyCount.toString()
        } else {
            viewHolder.commentNum.text = ""
        }
        viewHolder.commentNum.setOnClickListener { PushRouter.open(context, bean.commentUrl) }
        viewHolder.novelLayout.setOnClickListener { PushRouter.open(context, bean.novelUrl) }

        // A position with no stored entry yields STATE_UNKNOWN, which means it has not been
        // measured yet.
        val state = textStateList.get(position, STATE_UNKNOWN)
        if (state == STATE_UNKNOWN) {
            // Both views are opened to the expanded limit so that lineCount in the pre-draw
            // callback reflects the full text.
            viewHolder.content.maxLines = EXPANDED_MAX_LINES
            viewHolder.godComment.maxLines = EXPANDED_MAX_LINES
            // Pre-draw runs after layout and before drawing, so lineCount is valid there and
            // maxLines can be cut before anything is shown.
            viewHolder.content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // 防止重复回调
                    viewHolder.content.viewTreeObserver.removeOnPreDrawListener(this)
                    val parentLine = viewHolder.content.lineCount
                    // For example, 7 lines exceeds 5, so the content is capped and the row is
                    // stored as collapsed. The god comment is then only capped to 3 lines, without
                    // changing the state.
                    if (parentLine > PARENT_MAX_LINES) {
                        viewHolder.content.maxLines = PARENT_MAX_LINES
                        viewHolder.spreadRetract.visibility = View.VISIBLE
                        viewHolder.spreadRetract.text = SPREAD_TEXT
                        textStateList.put(position, STATE_COLLAPSED)
                        viewHolder.godComment.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                viewHolder.godComment.viewTreeObserver.removeOnPreDrawListener(this)
                                val sonLine = viewHolder.godComment.lineCount
                                if (sonLine > SON_MAX_LINES) {
                                    viewHolder.godComment.maxLines = SON_MAX_LINES
                                }
                                return true
                            }
                        })
                    } else {
                        // The content fits, so the god comment alone decides. For example, 4 lines
                        // exceeds 3, so the row becomes collapsed, while 2 lines makes it not
                        // overflowing.
                        if (bean.godComment == 1) {
                            viewHolder.godComment.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                override fun onPreDraw(): Boolean {
                                    viewHolder.godComment.viewTreeObserver.removeOnPreDrawListener(this)
                                    val sonLine = viewHolder.godComment.lineCount
                                    if (sonLine > SON_MAX_LINES) {
                                        viewHolder.godComment.maxLines = SON_MAX_LINES
                                        viewHolder.spreadRetract.visibility = View.VISIBLE
                                        viewHolder.spreadRetract.text = SPREAD_TEXT
                                        textStateList.put(position, STATE_COLLAPSED)
                                    } else {
                                        viewHolder.spreadRetract.visibility = View.GONE
                                        textStateList.put(position, STATE_NOT_OVERFLOW)
                                    }
                                    return true
                                }
                            })
                        } else {
                            // No god comment and short content, so the row has nothing to fold.
                            viewHolder.spreadRetract.visibility = View.GONE
                            textStateList.put(position, STATE_NOT_OVERFLOW)
                        }
                    }
                    return true
                }
            })
        } else if (state == STATE_COLLAPSED) {
            // Restores the collapsed limits without measuring again.
            viewHolder.content.maxLines = PARENT_MAX_LINES
            viewHolder.godComment.maxLines = SON_MAX_LINES
            viewHolder.spreadRetract.visibility = View.VISIBLE
            viewHolder.spreadRetract.text = SPREAD_TEXT
        } else if (state == STATE_NOT_OVERFLOW) {
            // Only the toggle is hidden. maxLines keeps whatever this recycled view was last
            // given.
            viewHolder.spreadRetract.visibility = View.GONE
        } else if (state == STATE_EXPANDED) {
            viewHolder.content.maxLines = EXPANDED_MAX_LINES
            viewHolder.godComment.maxLines = EXPANDED_MAX_LINES
            viewHolder.spreadRetract.visibility = View.VISIBLE
            viewHolder.spreadRetract.text = RETRACT_TEXT
        }

        // The state is read at click time, not at bind time, so repeated clicks alternate. A
        // position with no entry returns null and is ignored.
        viewHolder.spreadRetract.setOnClickListener {
            val sta = textStateList.get(position)
            if (sta == STATE_COLLAPSED || sta == STATE_EXPANDED) {
                if (sta == STATE_COLLAPSED) {
                    viewHolder.content.maxLines = EXPANDED_MAX_LINES
                    viewHolder.godComment.maxLines = EXPANDED_MAX_LINES
                    viewHolder.spreadRetract.text = RETRACT_TEXT
                    textStateList.put(position, STATE_EXPANDED)
                } else {
                    viewHolder.content.maxLines = PARENT_MAX_LINES
                    viewHolder.godComment.maxLines = SON_MAX_LINES
                    viewHolder.spreadRetract.text = SPREAD_TEXT
                    textStateList.put(position, STATE_COLLAPSED)
                }
                // The listener receives the position plus one, so row 0 reports 1.
                listener!!.onClick(position + 1)
            }
        }
        // Clicking the content toggles the row exactly like the toggle text does.
        viewHolder.content.setOnClickListener {
            val sta = textStateList.get(position)
            if (sta == STATE_COLLAPSED || sta == STATE_EXPANDED) {
                if (sta == STATE_COLLAPSED) {
                    viewHolder.content.maxLines = EXPANDED_MAX_LINES
                    viewHolder.godComment.maxLines = EXPANDED_MAX_LINES
                    viewHolder.spreadRetract.text = RETRACT_TEXT
                    textStateList.put(position, STATE_EXPANDED)
                } else {
                    viewHolder.content.maxLines = PARENT_MAX_LINES
                    viewHolder.godComment.maxLines = SON_MAX_LINES
                    viewHolder.spreadRetract.text = SPREAD_TEXT
                    textStateList.put(position, STATE_COLLAPSED)
                }
                listener!!.onClick(position + 1)
            }
        }
        viewHolder.godComment.setOnClickListener {
            val sta = textStateList.get(position)
            if (sta == STATE_COLLAPSED || sta == STATE_EXPANDED) {
                if (sta == STATE_COLLAPSED) {
                    // Only this toggle logs an analytics event, and only when it expands the row.
                    com.umeng.analytics.MobclickAgent.onEvent(context, "COMMENT_SQUARE_EXPAND")
                    viewHolder.content.maxLines = EXPANDED_MAX_LINES
                    viewHolder.godComment.maxLines = EXPANDED_MAX_LINES
                    viewHolder.spreadRetract.text = RETRACT_TEXT
                    textStateList.put(position, STATE_EXPANDED)
                } else {
                    viewHolder.content.maxLines = PARENT_MAX_LINES
                    viewHolder.godComment.maxLines = SON_MAX_LINES
                    viewHolder.spreadRetract.text = SPREAD_TEXT
                    textStateList.put(position, STATE_COLLAPSED)
                }
                listener!!.onClick(position + 1)
            }
        }
        return convertView
    }

    /**
     * Returns null for a null or empty list. Any other position must be in range, or list indexing
     * throws.
     */
    override fun getItem(position: Int): Any? {
        if (list == null || list!!.isEmpty()) {
            return null
        }
        return list!![position]
    }

    /**
     * The row id is the position itself, so ids are not stable across changes to the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    /**
     * An ImageSpan that draws its drawable centered on the text line instead of sitting on the
     * baseline.
     */
    inner class CenteredImageSpan(context: Context, drawableRes: Int) : ImageSpan(context, drawableRes) {

        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val b = drawable
            val fm = paint.fontMetricsInt
            // 图片相对文字垂直居中
            val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
            // Saving and restoring the canvas keeps the translation from shifting anything drawn
            // after the span.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Notified after each fold toggle, with the adapter position plus one.
     */
    interface SpreadClickListener {
        fun onClick(position: Int)
    }

}
