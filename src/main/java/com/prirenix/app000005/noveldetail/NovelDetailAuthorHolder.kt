/*
 * Binds one author row of the novel detail list: the avatar, the name with a signed badge, and a
 * follow button whose look and label follow the author's follow state. setData must run on every
 * bind, because it also re-attaches both click listeners so that they act on the latest author. A
 * follow tap hands off to the hosting NovelDetailActivity and logs an analytics event. A tap on
 * the title row opens the author's page through PushRouter.
 */
package com.prirenix.app000005.noveldetail

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.SignedDrawableHolder
import com.prirenix.app000005.common.widget.roundedimageview.CircleImageView
import com.prirenix.app000005.novel.NovelInfo
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

class NovelDetailAuthorHolder(convertView: View) {
    val tv_authorAvatar: CircleImageView = convertView.findViewById(R.id.comments_item_user_avatar_image_view)
    val ll_authorTitle: LinearLayout = convertView.findViewById(R.id.author_title)
    val tv_authorName: TextView = convertView.findViewById(R.id.author_item_user_name)
    val bt_authorFollow: Button = convertView.findViewById(R.id.author_follow)
     /**
      * Copy of authorInfo.isFollow from the latest setData; the follow listener reads it at tap
      * time and logs "unfollow" when it is true, "follow" otherwise.
      */
     var isFollow=false

    fun setData(adapter: NovelDetailListAdapter, authorInfo: NovelInfo.AuthorInfo) {
        ImageLoader.displayImageAlways(tv_authorAvatar, authorInfo.headImgUrl, R.drawable.default_user_head_view)
        tv_authorName.text = authorInfo.userName
        // The badge is set at the right end of the name only when contactStatus is 1; any other
        // value clears it, so a reused row never keeps an earlier author's badge.
        tv_authorName.setCompoundDrawables(null, null, if (authorInfo.contactStatus == 1) SignedDrawableHolder.PROVIDER.getSignedDrawable() else null, null)
        if (authorInfo.isShowFollow==1)
        bt_authorFollow.visibility=View.VISIBLE
        else bt_authorFollow.visibility=View.GONE

        // Each branch sets background, text colour and label, so a reused view never mixes the two
        // states.
        if (authorInfo.isFollow == 1) {
            isFollow = true
            bt_authorFollow.setBackgroundResource(R.drawable.bg_detail_button_enable_false)
            bt_authorFollow.setTextColor(adapter.context.getResources().getColor(R.color.c_bbbbbb))
            bt_authorFollow.setText("已关注")
        } else {
            isFollow = false
            bt_authorFollow.setTextColor(adapter.context.getResources().getColor(R.color.c_ac6a00))
            bt_authorFollow.setText("关注作者")
            bt_authorFollow.setBackgroundResource(R.drawable.bg_detail_button_enable_true)

        }

        llAuthorTitleClick(adapter, authorInfo)

        bt_authorFollow.setOnClickListener(object : OnNoRepeatClickListener() {
            // Only reports the tap; the follow change is left to the activity, so adapter.context
            // must be a NovelDetailActivity for this cast to succeed.
            override fun onNoRepeatClick(view: View?) {
                (adapter.context as NovelDetailActivity).onFollowClick()
                val par = HashMap<String, String>()
                par.put("type", if (isFollow) "unfollow" else "follow")
                MobclickAgent.onEvent(tv_authorAvatar.context, "NOVEL_DETAIL_AUTHOR_FOLLOW", par)
            }
        })
    }

    /**
     * Replaces any earlier title listener, so a rebound row routes with the new author's
     * userSchema and logs the page visit from the book detail screen.
     */
    private fun llAuthorTitleClick(adapter: NovelDetailListAdapter, authorInfo: NovelInfo.AuthorInfo) {
        ll_authorTitle.setOnClickListener {
            PushRouter.route(adapter.context, authorInfo.userSchema)
            val par = HashMap<String, String>()
            par.put("from", "书籍详情")
            MobclickAgent.onEvent(tv_authorAvatar.context, "PERSONAL_PAGE", par)
        }
    }

}
