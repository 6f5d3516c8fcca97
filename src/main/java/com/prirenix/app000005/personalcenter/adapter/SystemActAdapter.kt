/*
 * Binds MessageItem rows for a ListView-style list. Each row shows the message content, a
 * formatted time, a novel name and an avatar, and greys out the text of messages already read.
 * setItems must be called before the list asks for rows, because getCount and getView read the
 * lateinit list. getView reuses row views through a ViewHolder kept in each view's tag. Tapping
 * the avatar routes to item.userHomeSchema; tapping the row routes to item.schema, records the
 * read key in SystemMessageHelper and calls notifyDataSetChanged so the row is redrawn in the read
 * colours.
 */
package com.prirenix.app000005.personalcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.TextFormatter
import com.prirenix.app000005.common.widget.roundedimageview.RoundedImageView
import com.prirenix.app000005.personalcenter.SystemMessageHelper
import com.prirenix.app000005.personalcenter.bean.MessageItem
import com.prirenix.app000005.account.AccountManager

class SystemActAdapter(context: Context): BaseAdapter() {
    
    private lateinit var list: ArrayList<MessageItem>
    private var context:Context = context
    
    /**
     * The adapter keeps a reference to the caller's list, so later changes to that list appear
     * only after notifyDataSetChanged.
     */
    fun setItems(list:ArrayList<MessageItem> ){
        this.list = list
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        //持有对象
        val holder: ViewHolder?
        val mView:View?
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; its holder is stored in
            // the tag so that a recycled view skips the findViewById lookups.
            mView= LayoutInflater.from(context).inflate(R.layout.item_system_act, null)
            holder = ViewHolder(mView)
            mView.tag = holder
        } else {
            mView = convertView
            holder = mView.tag as ViewHolder
        }
        val item: MessageItem = list[position]

        try {
            holder.tvTitle.text = item.content
            holder.tvTime.text = TextFormatter.format(item.ctime)
            // Only the last row hides its divider: with 5 items, position 4 is INVISIBLE and
            // positions 0 to 3 are VISIBLE. Both branches set the visibility, because a view once
            // used for the last row can be recycled at another position.
            if(position == list.size-1){
                holder.line.visibility = View.INVISIBLE
            }else{
                holder.line.visibility = View.VISIBLE
            }
            holder.tvNovelName.text = item.novelName
            ImageLoader.displayImageAlways(holder.riPhoto,item.pic,R.drawable.default_user_head_view )
            // Listeners are set again on every bind, since a recycled view would otherwise keep a
            // closure over the previous item.
            holder.riPhoto.setOnClickListener(object: OnNoRepeatClickListener(){
                override fun onNoRepeatClick(v: View?) {
                    PushRouter.route(this@SystemActAdapter.context,item.userHomeSchema)
                }
            } )
            // read state is stored per user and message
            var key = AccountManager.getInstance().getUserId() + "_" + item.messageId
            // Read rows get a grey title and novel name, and unread rows get darker colours. Both
            // branches set the colours so a recycled row never keeps the previous item's colours.
            // For user 42 and message 7 the key is 42_7.
            if (SystemMessageHelper.checkReaded(key)) {
                holder.tvTitle.setTextColor(context.resources.getColor(R.color.c_999999))
                holder.tvNovelName.setTextColor(context.resources.getColor(R.color.c_999999))
                
            } else {
                holder.tvTitle.setTextColor(context.resources.getColor(R.color.c_333333))
                holder.tvNovelName.setTextColor(context.resources.getColor(R.color.c_666666))
            }
            
            // The row click routes first, then saves the read key, and then notifyDataSetChanged
            // rebinds the list so this row switches to the read colours.
            mView!!.setOnClickListener(object: View.OnClickListener{
                override fun onClick(it: View?) {
                    PushRouter.route(this@SystemActAdapter.context,item.schema)
                    SystemMessageHelper.saveReadedId(key)
                    notifyDataSetChanged()
                }
            })
        } catch (e: Exception) {
        }
        return mView
    }

    /**
     * Returns null when the list is empty, and otherwise the item at position.
     */
    override fun getItem(position: Int): Any? {
        return if(list.size != 0){
            list[position]
        }else{
            null
        }
    }

    /**
     * Row ids are plain positions, so they do not stay with an item when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return if(list.size != 0) list.size else 0
    }
    
    /**
     * Caches a row's child views. The no-arg constructor leaves every field unset, so only the
     * View constructor yields a holder that getView can use.
     */
    open class ViewHolder{
        lateinit var tvTitle: TextView
        lateinit var tvNovelName: TextView
        lateinit var tvTime: TextView
        lateinit var line: View
        lateinit var riPhoto: RoundedImageView

        constructor()
        constructor(view: View){
            tvTitle = view.findViewById(R.id.tv_title)
            tvNovelName = view.findViewById(R.id.tv_novel_name)
            tvTime = view.findViewById(R.id.tv_time)
            line = view.findViewById(R.id.line)
            riPhoto = view.findViewById(R.id.ri_photo)
        }
    }
}
