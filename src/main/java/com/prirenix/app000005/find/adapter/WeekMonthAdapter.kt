/*
 * Turns a list of NovelInfo entries into ranked rows for a BaseAdapter. It reuses inflated rows by
 * keeping a ViewHolder in each row's tag. setList must run before the adapter is asked for
 * anything, since books is lateinit and every override reads it. getView styles the rank badge by
 * position, fills in the text and the cover, then shows either the update time or the read count,
 * chosen by the mode string given at construction. Tapping a row logs an analytics event tagged
 * with the mode and passes the book's schema to PushRouter.
 */
package com.prirenix.app000005.find.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.utils.TextFormatter
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView
import com.prirenix.app000005.novel.NovelInfo
import java.text.SimpleDateFormat
import me.xiaopan.sketch.request.DisplayOptions

class WeekMonthAdapter(private var context: Context, from: String) : BaseAdapter() {

    /**
     * Calling getCount, getItem or getView before setList throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var books: ArrayList<NovelInfo>
    private var mode = from


    /**
     * Keeps the caller's list reference without notifying observers, so the caller must trigger a
     * refresh itself.
     */
    fun setList(list: ArrayList<NovelInfo>) {
        this.books = list
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        lateinit var holder: ViewHolder

        // Only a freshly inflated row looks up its child views and builds DisplayOptions with a
        // corner radius of 16 and a placeholder. A recycled row reuses the holder stored in its
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sell_well_update, null)
            holder = ViewHolder()
            holder.tvNum = view!!.findViewById<View>(R.id.tv_num) as TextView
            holder.ivBook = view.findViewById<View>(R.id.im_book) as DynamicHeightSketchImageView
            holder.tvBookName = view.findViewById<View>(R.id.tv_book_name) as TextView
            holder.tvTag = view.findViewById<View>(R.id.tv_tag) as TextView
            holder.tvAuthor = view.findViewById<View>(R.id.tv_author) as TextView
            holder.tvUpdate = view.findViewById<View>(R.id.tv_update) as TextView
            holder.tvTime = view.findViewById<View>(R.id.tv_time) as TextView
            holder.tvClick = view.findViewById<View>(R.id.tv_click_num) as TextView
            val options = DisplayOptions()
            options.setImageShaper(me.xiaopan.sketch.shaper.RoundRectImageShaper(16.toFloat()))
            options.setLoadingImage(R.drawable.book_default)
            holder.ivBook.options = options
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder

        }
        val book = books[position]

        if (book != null) {
            // The first three ranks get a colored badge
            when (position) {
                0 -> {
                    holder.tvNum.setBackgroundResource(R.drawable.read_oval)
                    holder.tvNum.setTextColor(context.resources.getColor(R.color.c_ffffff))
                }
                1 -> {
                    holder.tvNum.setBackgroundResource(R.drawable.yellow_oval)
                    holder.tvNum.setTextColor(context.resources.getColor(R.color.c_ffffff))
                }
                2 -> {
                    holder.tvNum.setBackgroundResource(R.drawable.gray_oval)
                    holder.tvNum.setTextColor(context.resources.getColor(R.color.c_ffffff))
                }
                else -> {
                    // Clearing the background matters because a recycled row that last showed
                    // ranks 1 to 3 would otherwise keep its colored oval.
                    holder.tvNum.setBackgroundDrawable(null)
                    holder.tvNum.setTextColor(context.resources.getColor(R.color.c_999999))
                }
            }

            // The rank is one-based, so position 0 shows "1".
            holder.tvNum.text = (position + 1).toString()
            holder.ivBook.displayImage(book.pic)

            holder.tvBookName.text = book.novelName
            holder.tvTag.text = book.tagName
            holder.tvAuthor.text = book.authorName
            if (book.newestParagraph != null) {
                holder.tvUpdate.text = "更新至:" + book.newestParagraph.title
                val sdf = SimpleDateFormat("MM-dd HH:mm")
                // updateTime is treated as seconds and multiplied by 1000 to get milliseconds. It
                // is then shown in the default time zone as month-day hour:minute.
                holder.tvTime.text = sdf.format(book.newestParagraph.updateTime.toLong() * 1000)
            } else {
                // Both fields are reset here so a recycled row does not keep the previous book's
                // title or time.
                holder.tvUpdate.text = "更新至:"
                holder.tvTime.text = ""
            }
            holder.tvClick.text = TextFormatter.formatCount(book.readNum)
            // For "sell" and "update", the row shows the time, hides the click count and uses the
            // darker update color. Any other mode does the reverse.
            if (mode == "sell" || mode == "update") {
                holder.tvTime.visibility = View.VISIBLE
                holder.tvClick.visibility = View.GONE
                holder.tvUpdate.setTextColor(context.resources.getColor(R.color.c_ac6a00))
            } else {
                holder.tvTime.visibility = View.GONE
                holder.tvClick.visibility = View.VISIBLE
                holder.tvUpdate.setTextColor(context.resources.getColor(R.color.c_666666))
            }
            // The listener is set again on every bind, so a recycled row routes to the book it
            // currently shows.
            view?.setOnClickListener {
                val par = HashMap<String, String>()
                par.put("NAME", mode)
                com.umeng.analytics.MobclickAgent.onEvent(context, "BILLBOARD_BOOK_DETAIL", par)
                PushRouter.route(context, book.schema)
            }
        }
        return view
    }

    override fun getItem(position: Int): Any? {
        // Returns null for an empty list. Otherwise an out-of-range position throws.
        return if (books.size != 0) books[position] else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // Both branches give books.size.
        return if (books.size != 0) books.size else 0
    }

    /**
     * Holds one row's child views. Every field is assigned in the inflate branch before the holder
     * is stored as the tag.
     */
    open class ViewHolder {
        lateinit var tvNum:TextView
        lateinit var ivBook: DynamicHeightSketchImageView
        lateinit var tvBookName:TextView
        lateinit var tvTag:TextView
        lateinit var tvAuthor:TextView
        lateinit var tvTime:TextView
        lateinit var tvUpdate:TextView
        lateinit var tvClick:TextView
    }
}
