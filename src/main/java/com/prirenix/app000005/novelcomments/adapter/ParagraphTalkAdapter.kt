/*
 * Binds paragraph comments from a list into row views for an Android list, reusing recycled rows
 * through a holder kept in each view's tag. Each row shows the commenter's avatar, name, time and
 * badges, plus the comment text with faces parsed, optionally prefixed by the name being replied
 * to. Tapping the avatar or the name opens the commenter's schema and logs an analytics event. The
 * caller must set context and fill list before rows are requested.
 */
package com.prirenix.app000005.novelcomments.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.novel.Comment
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.SignedDrawableHolder
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView
import com.umeng.analytics.MobclickAgent
import platform.face.FaceParser

class ParagraphTalkAdapter : BaseAdapter() {

    /**
     * Used for inflation, colour lookup, face parsing and the click handlers; VIP rows
     * force-unwrap it, so a null context throws there.
     */
    var context: Context? = null
    /**
     * getView indexes this list directly by position.
     */
    var list = ArrayList<Comment>()

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    open class ViewHolder {
        lateinit var head: CircleImageView
        lateinit var tvVip: TextView
        lateinit var tvTalkName: TextView
        lateinit var tvAddTime: TextView
        lateinit var tvComment: TextView
        lateinit var tvLv: TextView
        lateinit var ivEssenceComment: ImageView
        lateinit var ivAuthor: ImageView     //作者
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        var viewHolder: ViewHolder

        // Only a fresh row is inflated and looked up; the holder stored in its tag here is what
        // the cast for recycled rows depends on.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_paragraph_talk, null)
            viewHolder = ViewHolder()
            viewHolder.head = view!!.findViewById(R.id.ci_head)
            viewHolder.tvVip = view.findViewById(R.id.iv_mine_vip)
            viewHolder.tvTalkName = view.findViewById(R.id.tv_talk_name)
            viewHolder.tvAddTime = view.findViewById(R.id.tv_time)
            viewHolder.tvComment = view.findViewById(R.id.tv_comment)
            viewHolder.tvLv = view.findViewById(R.id.tv_lv_level)
            viewHolder.ivEssenceComment = view.findViewById(R.id.iv_essence_comment)
            viewHolder.ivAuthor = view.findViewById(R.id.iv_author)  //作者
            view.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }
        val comment = list[position]
        // A contactStatus of 1 puts the signed drawable after the name; any other value clears it,
        // which matters on recycled rows.
        viewHolder.tvTalkName.setCompoundDrawables(null, null, if (comment.contactStatus == 1) SignedDrawableHolder.PROVIDER.signedDrawable else null, null)

        // Each badge below is set in both branches because a recycled row keeps the previous
        // comment's state. Example: userLevel 3 gives "VIP3" and a 3-wide gold avatar border; 0
        // hides the label and removes the border.
        if (comment.userLevel > 0) {
            viewHolder.tvVip.visibility = View.VISIBLE
            viewHolder.tvVip.text = "VIP" + comment.userLevel
            viewHolder.head.setBorderColor(context!!.resources.getColor(R.color.c_ffc821))
            viewHolder.head.setBorderWidth(3)
        } else {
            viewHolder.tvVip.visibility = View.GONE
            viewHolder.head.setBorderWidth(0)
            viewHolder.head.setBorderColor(0)
        }

        //设置精华评论标识
        if (comment.isEssence > 0) {
            viewHolder.ivEssenceComment.visibility = View.VISIBLE
        } else {
            viewHolder.ivEssenceComment.visibility = View.GONE
        }

        viewHolder.tvTalkName.text = comment.userName
        if (comment.lvLevel > 0) {
            viewHolder.tvLv.visibility = View.VISIBLE
            viewHolder.tvLv.text = "Lv." + comment.lvLevel.toString()
        } else {
            viewHolder.tvLv.visibility = View.GONE
        }

        //role=2就是作者
        if (comment.role == 2) {
            viewHolder.tvLv.visibility = View.GONE
            viewHolder.ivAuthor.visibility = View.VISIBLE
        } else {
            // the level shows only above 0, as set above
            viewHolder.tvLv.visibility = if (comment.lvLevel > 0) View.VISIBLE else View.GONE
            viewHolder.ivAuthor.visibility = View.GONE
        }

        ImageLoader.displayImageAlways(viewHolder.head, comment.headImgUrl, R.drawable.default_user_head_view)
        viewHolder.tvAddTime.text = comment.timeStr
        // With a reply target, the text is a bold grey "回复name：" prefix followed by the parsed
        // content; otherwise it is only the parsed content.
        if (TextUtils.isEmpty(comment.replyUserName)) {
            viewHolder.tvComment.text = FaceParser.getInstance().parse(context, comment.content)
        } else {
            val text = "回复<b><font color='#999999'>" + comment.replyUserName + "</font></b>："
            viewHolder.tvComment.text = Html.fromHtml(text)
            viewHolder.tvComment.append(FaceParser.getInstance().parse(context, comment.content))
        }
        // Listeners are set on every bind so they capture this position's comment, not the one the
        // recycled row showed before.
        viewHolder.head.setOnClickListener {
            PushRouter.openSchema(context, comment.userSchema)
            val par = HashMap<String, String>()
            par["from"] = "本章说"
            MobclickAgent.onEvent(context, "PERSONAL_PAGE", par)
        }
        viewHolder.tvTalkName.setOnClickListener {
            PushRouter.openSchema(context, comment.userSchema)
            val par = HashMap<String, String>()
            par["from"] = "本章说"
            MobclickAgent.onEvent(context, "PERSONAL_PAGE", par)
        }
        return view
    }

    override fun getItem(position: Int): Any? {
        // Returns null only for an empty list; a position past the end still throws.
        return if (list.size != 0) list[position] else null
    }

    /**
     * Ids are positions, so they do not stay with a comment when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // Equal to list.size in every case.
        return if (list.size != 0) list.size else 0
    }


}
