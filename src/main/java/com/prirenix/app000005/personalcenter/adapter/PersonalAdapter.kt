/*
 * Builds each row of a list of sections held in `list`, where every section has a title, an
 * optional "more" link and a body whose layout depends on its `type`. getView inflates item_mine
 * once per recycled row and keeps its child views in a ViewHolder stored in the row's tag. On
 * every call it then clears and refills the row's containers, so children from an earlier binding
 * do not pile up. Types 1 and 2 stack one view per entry vertically, type 3 packs entries three to
 * a ThreeBookItemView, and type 4 fills a horizontal scroller with cards. A section with no
 * entries shows an empty view of fixed height instead.
 */
package com.prirenix.app000005.personalcenter.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.widget.ThreeBookItemView
import com.prirenix.app000005.personalcenter.PersonalActivity
import com.prirenix.app000005.personalcenter.bean.CommentPageBean
import com.prirenix.app000005.widget.MineCommentView
import com.prirenix.app000005.widget.MineRewardView

import me.xiaopan.sketch.SketchImageView
import me.xiaopan.sketch.shaper.RoundRectImageShaper

class PersonalAdapter : BaseAdapter() {
    /**
     * Used for inflation, dp conversion, colors and routing, so it must be set before the first
     * getView call; type 3 also casts it to PersonalActivity.
     */
    var context: Context? = null
    /**
     * Sections backing the adapter; getCount and getItem read it directly, so callers change it
     * and then notify the adapter.
     */
    var list = arrayListOf<CommentPageBean.CommentSection>()

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // Starts as the recycled row and is replaced by a fresh inflation when there is none.
        var view = convertView
        val content = getItem(position) as CommentPageBean.CommentSection
        var viewHolder: ViewHolder?
        if (null == convertView) {
            // Inflated without a parent, so layout params declared on the XML root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_mine, null)
            viewHolder = ViewHolder()
            viewHolder.tvTitle = view.findViewById(R.id.tv_title)
            viewHolder.llContent = view.findViewById(R.id.ll_content)
            viewHolder.line = view.findViewById(R.id.line)
            viewHolder.tvMore = view.findViewById(R.id.tv_all)
            viewHolder.llNovelContent = view.findViewById(R.id.ll_novel_content)
            viewHolder.hslContent = view.findViewById(R.id.hs_novel_content)
            // The tag holds the holder, so later bindings of a recycled row skip the findViewById
            // lookups.
            view.tag = viewHolder
        } else {
            viewHolder = view!!.tag as ViewHolder
        }
        viewHolder.tvTitle.text = content.title
        if (content.isMore > 0) {
            viewHolder.tvMore.visibility = View.VISIBLE

        } else {
            viewHolder.tvMore.visibility = View.GONE
        }
        // The listener is reset on every bind, even when the link is hidden, so a recycled row
        // routes to the current section's schema.
        viewHolder.tvMore.setOnClickListener { PushRouter.route(context, content.schema) }
        // Only the last section hides its divider; with 3 sections, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == list!!.size - 1) {
            viewHolder.line.visibility = View.GONE
        } else {
            viewHolder.line.visibility = View.VISIBLE
        }
        // A recycled row still holds the previous section's children, so they are removed before
        // refilling.
        viewHolder.llContent.removeAllViews()
        // Reset because a type 4 binding hides this container, and the row may be reused for
        // another type.
        viewHolder.llContent.visibility = View.VISIBLE
        // A null or empty list shows the empty text in a container fixed at 180dp high.
        if (content.list == null || content.list.size == 0) {//空页面
            var params = viewHolder.llContent.layoutParams
            params.height = DensityUtils.dp2px(context, 180f)
            viewHolder.llContent.layoutParams = params
            viewHolder.hslContent.visibility = View.GONE
            var emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null)
            var text = emptyView.findViewById<TextView>(R.id.text)
            text.text = content.emptyText
            text.textSize = 14f
            text.setTextColor(context!!.resources.getColor(R.color.c_999999))
            viewHolder.llContent.addView(emptyView)
        } else {
            // Restores wrap_content, because an earlier empty binding of this recycled row may
            // have left the 180dp height.
            var params = viewHolder.llContent.layoutParams
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            viewHolder.llContent.layoutParams = params
            when (content.type) {
                1 -> {
                    run {
                        viewHolder.hslContent.visibility = View.GONE
                        var i = 0
                        while (i < content.list!!.size) {
                            val mineCommentView = MineCommentView(context)
                            val comment = content.list!!.get(i)
                            mineCommentView.setData(comment)
                            // The last entry's separator is INVISIBLE rather than GONE, so it
                            // still takes its space.
                            if (i == content.list!!.size - 1) {
                                mineCommentView.line!!.visibility = View.INVISIBLE
                            } else {
                                mineCommentView.line!!.visibility = View.VISIBLE
                            }
                            viewHolder.llContent.addView(mineCommentView)
                            i++
                        }
                        viewHolder.llContent.invalidate()
                    }
                }
                2 -> {
                    viewHolder.hslContent.visibility = View.GONE
                    var i = 0
                    while (i < content.list!!.size) {
                        val mineRewardView = MineRewardView(context)
                        val comment = content.list!!.get(i)
                        mineRewardView.setData(comment)
                        if (i == content.list!!.size - 1) {
                            mineRewardView.line!!.visibility = View.INVISIBLE
                        } else {
                            mineRewardView.line!!.visibility = View.VISIBLE
                        }
                        viewHolder.llContent.addView(mineRewardView)
                        i++
                    }
                    viewHolder.llContent.invalidate()
                }
                3 -> {
                    // Badges are shown only when the viewed user's id equals the logged-in user's
                    // id.
                    val isSelf = (context as PersonalActivity).getOtherId() == AccountManager.getInstance().userId
                    viewHolder.hslContent.visibility = View.GONE
                    // The first row is created before the loop so entry 0 has a target; it is
                    // added before its params are read so that a LinearLayout params object exists
                    // to cast.
                    var book = ThreeBookItemView(context!!)
                    viewHolder.llContent.addView(book)
                    var params = book.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(DensityUtils.dp2px(context, 10f), DensityUtils.dp2px(context, 20f), DensityUtils.dp2px(context, 10f), 0)
                    for (i in 0 until content.list!!.size) {
                        // A new row starts at every third entry; with 7 entries rows start at i =
                        // 0, 3 and 6, and the last row fills only its first slot.
                        if (i % 3 == 0 && i != 0) {
                            book = ThreeBookItemView(context!!)
                            viewHolder.llContent.addView(book)
                            params = book.layoutParams as LinearLayout.LayoutParams
                            params.setMargins(DensityUtils.dp2px(context, 10f), DensityUtils.dp2px(context, 20f), DensityUtils.dp2px(context, 10f), 0)
                        }
                        val novelListBean = content.list!!.get(i)
                        // The remainder picks the slot in the current row, and each slot's update
                        // badge shows only when update == 1 and isSelf holds.
                        when (i % 3) {
                            0 -> {
                                book.setItem1(novelListBean.pic, novelListBean.novelSchema, novelListBean.novelName, "", "", novelListBean.author)
                                book.setUpdateShow1(if (novelListBean.update == 1 && isSelf) View.VISIBLE else View.GONE)
                            }
                            1 -> {
                                book.setItem2(novelListBean.pic, novelListBean.novelSchema, novelListBean.novelName, "", "", novelListBean.author)
                                book.setUpdateShow2(if (novelListBean.update == 1 && isSelf) View.VISIBLE else View.GONE)
                            }
                            2 -> {
                                book.setItem3(novelListBean.pic, novelListBean.novelSchema, novelListBean.novelName, "", "", novelListBean.author)
                                book.setUpdateShow3(if (novelListBean.update == 1 && isSelf) View.VISIBLE else View.GONE)
                            }
                        }
                    }
                    // Trailing spacer, 20dp high, placed below the last book row.
                    val view = View(context)
                    val tParams = RelativeLayout.LayoutParams(100, DensityUtils.dp2px(context, 20f))
                    view.layoutParams = tParams
                    viewHolder.llContent.addView(view)
                    viewHolder.llContent.invalidate()
                }
                4 -> {
                    // For type 4 the "more" link depends on allSchema, not on isMore, and replaces
                    // the listener set earlier with one that routes to allSchema.
                    if (!TextUtils.isEmpty(content.allSchema)) {
                        viewHolder.tvMore.visibility = View.VISIBLE
                        viewHolder.tvMore.setOnClickListener { PushRouter.route(context, content.allSchema) }
                    } else {
                        viewHolder.tvMore.visibility = View.GONE
                    }
                    // This type uses the horizontal scroller instead of the vertical container.
                    viewHolder.llContent.visibility = View.GONE
                    viewHolder.hslContent.visibility = View.VISIBLE
                    // Cards from a previous binding of this row are removed before new ones are
                    // added.
                    viewHolder.llNovelContent.removeAllViews()
                    // Corner radius is converted from dp once and shared by every card's image
                    // shaper.
                    var radius = DensityUtils.dp2px(context, 10f).toFloat()
                    for (i in 0 until content.list!!.size) {
                        // Inflated with the parent and attachToRoot false, so the card gets params
                        // from its XML root without being attached to the list.
                        var p = LayoutInflater.from(context).inflate(R.layout.item_mine_my_create, parent, false)
                        var iv = p.findViewById<SketchImageView>(R.id.siv_pager)
                        iv.options.setImageShaper(RoundRectImageShaper(radius))
                        iv.displayImage(content.list!!.get(i).pic)
                        var tvNum = p.findViewById<TextView>(R.id.tv_num)
                        tvNum.visibility = View.GONE
                        var tvName = p.findViewById<TextView>(R.id.tv_name)
                        tvName.text = content.list!!.get(i).novelName
                        // The click reads content.list at index when clicked, not when bound.
                        var index = i
                        p.setOnClickListener(object : OnNoRepeatClickListener() {
                            override fun onNoRepeatClick(v: View?) {
                                PushRouter.route(context, content.list!!.get(index).novelSchema)
                            }
                        })
                        viewHolder.llNovelContent.addView(p)
                    }
                    viewHolder.llNovelContent.invalidate()
                }

            }
        }
        return view
    }

    /**
     * Returns null for an empty list; for a non-empty list an out-of-range position throws from
     * ArrayList.get.
     */
    override fun getItem(position: Int): Any? {
        if (list.size != 0) {
            return list.get(position)
        } else {
            return null
        }
    }

    /**
     * The id is the position, so ids change when sections are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Both branches give list.size.
     */
    override fun getCount(): Int {
        if (list.size != 0) {
            return list.size
        } else {
            return 0
        }

    }

    /**
     * Caches one row's child views; the lateinit fields are assigned once, when the row is first
     * inflated, and read on every later bind.
     */
    open class ViewHolder {
        lateinit var tvTitle: TextView
        lateinit var llContent: LinearLayout
        lateinit var line: View
        lateinit var tvMore: TextView
        lateinit var llNovelContent: LinearLayout
        lateinit var hslContent: HorizontalScrollView
    }
}
