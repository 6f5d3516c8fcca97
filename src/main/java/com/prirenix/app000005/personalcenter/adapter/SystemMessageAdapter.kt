/*
 * Binds MessageItem rows for a system message list, showing the content, a formatted time and a
 * check label that appears only when the item has a schema to open. setItems must supply the list
 * before the list view queries the adapter. getView reuses row views through a ViewHolder kept in
 * the tag and greys out rows whose per-user read key is stored in SystemMessageHelper. A row tap
 * routes to item.schema, saves the key and calls notifyDataSetChanged so the row is redrawn in the
 * read colours.
 */
package com.prirenix.app000005.personalcenter.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.TextFormatter
import com.prirenix.app000005.personalcenter.SystemMessageHelper
import com.prirenix.app000005.personalcenter.bean.MessageItem
import com.prirenix.app000005.account.AccountManager

class SystemMessageAdapter(context: Context): BaseAdapter() {
    
    private lateinit var list: ArrayList<MessageItem>
    private var context:Context = context
    
    fun setItems(list:ArrayList<MessageItem> ){
        this.list = list
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        //持有对象
        val holder: ViewHolder?
        val mView:View?
        if (convertView == null) {
            mView= LayoutInflater.from(context).inflate(R.layout.item_system_message, null)
            // Every lateinit field is assigned right after inflation; a field left unset would
            // throw when it is first read during binding.
            holder = ViewHolder()
            //通过view找到对象并赋值
            holder.tvTitle = mView!!.findViewById(R.id.tv_title)
            holder.tvCheck = mView.findViewById(R.id.tv_check)
            holder.tvTime = mView.findViewById(R.id.tv_time)
            holder.line = mView.findViewById(R.id.line)
            mView.tag = holder
        } else {
            mView = convertView
            holder = mView.tag as ViewHolder
        }
        val item: MessageItem = list[position]

        try {
            holder.tvTitle.text = item.content
            holder.tvTime.text = TextFormatter.format(item.ctime)
            // Only the last row hides its divider: with 3 items, position 2 is INVISIBLE and
            // positions 0 and 1 are VISIBLE.
            if(position == list.size-1){
                holder.line.visibility = View.INVISIBLE
            }else{
                holder.line.visibility = View.VISIBLE
            }
            
            // With an empty schema there is nothing to open, so the check label is hidden and the
            // title may run to 100 lines. With a schema, the title is cut to 2 lines and the label
            // is shown.
            if(TextUtils.isEmpty(item.schema)){
                holder.tvCheck.visibility = View.GONE
                holder.tvTitle.maxLines = 100
            }else{
                holder.tvCheck.visibility = View.VISIBLE
                holder.tvTitle.maxLines = 2
            }
            
            // read state is stored per user and message
            var key = AccountManager.getInstance().getUserId() + "_" + item.messageId
            // Grey marks a read row and darker colours an unread one. Both branches set the
            // colours because a recycled row carries the previous item's colours.
            if (SystemMessageHelper.checkReaded(key)) {
                holder.tvTitle.setTextColor(context.resources.getColor(R.color.c_999999))
                holder.tvCheck.setTextColor(context.resources.getColor(R.color.c_999999))
                
            } else {
                holder.tvTitle.setTextColor(context.resources.getColor(R.color.c_333333))
                holder.tvCheck.setTextColor(context.resources.getColor(R.color.c_666666))
            }

            
            // The read key is saved before notifyDataSetChanged, so the rebind finds the message
            // read and switches its colours.
            mView!!.setOnClickListener(object: View.OnClickListener{
                override fun onClick(it: View?) {
                    PushRouter.route(this@SystemMessageAdapter.context,item.schema)
                    SystemMessageHelper.saveReadedId(key)
                    notifyDataSetChanged()
                }
            })
        } catch (e: Exception) {
        }
        return mView
    }

    override fun getItem(position: Int): Any? {
        return if(list.size != 0){
            list[position]
        }else{
            null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Always equals list.size; an empty list yields 0.
     */
    override fun getCount(): Int {
        return if(list.size != 0) list.size else 0
    }
    
    /**
     * Holds a row's child views for reuse. It has no constructor that finds them, so getView
     * assigns each field itself.
     */
    open class ViewHolder{
        lateinit var tvTitle: TextView
        lateinit var tvTime: TextView
        lateinit var line: View
        lateinit var tvCheck: TextView

    }
}
