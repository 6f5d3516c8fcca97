/*
 * Supplies rows for an Android list of income and expense entries, each showing a novel's cover,
 * name, amount, description and time from a NovelPageItem. The caller sets context and list.
 * getCount and getItem read from list, and getView inflates or recycles a row through ViewHolder,
 * loads the cover with Sketch and fills the text fields through setText.
 */
package com.prirenix.app000005.find.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.prirenix.app000005.R
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.prirenix.app000005.personalcenter.bean.NovelPageBean

import java.util.ArrayList

import me.xiaopan.sketch.request.DisplayOptions
import me.xiaopan.sketch.shaper.RoundRectImageShaper

/**
 * Description: 进出账adapter
 */
class InOutComeAdapter : BaseAdapter() {

    /**
     * Holds a row's child views, found once per inflated row and kept in the row's tag so recycled
     * rows skip the findViewById lookups.
     */
    open class ViewHolder {
        lateinit var ivBookPhoto: DynamicHeightSketchImageView
        lateinit var tvBookName: TextView
        lateinit var tvTime: TextView
        lateinit var tvInComeNum: TextView //金币数量
        lateinit var tvInComeDes: TextView //说明
    }

    /**
     * Must be set before the first getView call, because LayoutInflater.from uses it to inflate
     * rows.
     */
    var context: Context? = null

    /**
     * When this is null or empty, getCount reports 0, so no row is requested.
     */
    var list: ArrayList<NovelPageBean.NovelPageItem>? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view: View? = convertView
        val vh: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_in_out_come, null)
            vh = ViewHolder()
            vh.ivBookPhoto = view.findViewById<View>(R.id.novel_img) as DynamicHeightSketchImageView
            vh.tvBookName = view.findViewById<View>(R.id.tv_book_name) as TextView
            vh.tvTime = view.findViewById<View>(R.id.tv_time) as TextView
            vh.tvInComeNum = view.findViewById<View>(R.id.tv_in_out_num) as TextView
            vh.tvInComeDes = view.findViewById<View>(R.id.tv_in_out_come_label) as TextView

            // These options are attached only when a row is first inflated, and recycled rows keep
            // the rounded 16f corners and the book_default placeholder.
            val displayOptions = DisplayOptions()
            displayOptions.setImageShaper(RoundRectImageShaper(16f))
            displayOptions.setLoadingImage(R.drawable.book_default)
            vh.ivBookPhoto.options = displayOptions

            view.tag = vh
        } else {
            vh = view.tag as ViewHolder
        }

        val item = getItem(position) as NovelPageBean.NovelPageItem
        // An empty pic starts no image load. The default cover is set directly so a recycled row
        // does not keep an older cover.
        if (TextUtils.isEmpty(item.pic)) {
            vh.ivBookPhoto.setImageResource(R.drawable.book_default)
        } else {
            vh.ivBookPhoto.displayImage(item.pic)
        }
        vh.tvBookName.text = item.novelName
        ///设置文字内容
        setText(vh.tvInComeNum, item.textNum)
        setText(vh.tvInComeDes, item.textChar)
        setText(vh.tvTime, item.textTime)


        return view
    }

    /**
     * Text is parsed as HTML, so markup in the item strings shows as styled text, and an empty
     * string clears the view.
     */
    fun setText(textView: TextView, text: String) {
        if (TextUtils.isEmpty(text)) {
            textView.text = ""
        } else {
            textView.text = Html.fromHtml(text)
        }
    }

    override fun getItem(position: Int): Any? {
        return if (list == null || list?.size == 0) null else list!![position]
    }

    /**
     * Row ids are just positions, so they change whenever the order of list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return if (list == null || list?.size == 0) 0 else list!!.size
    }
}
