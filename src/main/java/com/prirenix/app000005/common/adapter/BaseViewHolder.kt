/*
 * Inflates a row layout once and caches its child views by id. The holder stores itself in the
 * root view's tag, so a recycled row view gives back the same holder. Callers get a holder from
 * newsInstance and then fetch children with getItemView.
 */
package com.prirenix.app000005.common.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View

class BaseViewHolder private constructor(context: Context, layoutId: Int) {
    val converView: View = View.inflate(context, layoutId, null)

    // 缓存已查找过的子 View
    private val views: SparseArray<View>

    init {
        // newsInstance reads this tag back when a row view is reused.
        this.converView.tag = this
        views = SparseArray()
    }

    fun <T : View> getItemView(id: Int): T? {
        var view = views.get(id)
        if(view == null){
            // On a miss, the inflated tree is searched once and the result is cached under its id,
            // so later calls for the same id skip findViewById.
            view = this.converView.findViewById(id)
            views.append(id,view)
        }
        return view as T?
    }

    companion object{
        fun newsInstance(convertView: View?, context: Context, layoutId: Int): BaseViewHolder {

            // 复用 convertView 上保存的 ViewHolder
            val viewHolder =if(convertView == null)
                BaseViewHolder(context, layoutId)
            else
                convertView!!.tag as BaseViewHolder

            return viewHolder
        }
    }
}
