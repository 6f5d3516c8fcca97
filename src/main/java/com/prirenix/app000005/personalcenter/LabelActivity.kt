/*
 * Lets the user pick up to three labels from a list passed in the "lablelist" extra and returns
 * the picks to the caller. onCreate runs initData, which loads the full list and any labels chosen
 * earlier from the intent and attaches LableListAdapter, then initUI, which wires the title bar
 * and the three slot views. The adapter lays the full list out four cells per row, and tapping a
 * cell toggles it in the shared labels list. Each change calls updateLable to redraw the three
 * slots and notifyDataSetChanged to recolour the grid, and submit hands the selection back under
 * "lables" with result code 1001.
 */
package com.prirenix.app000005.personalcenter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.prirenix.app000005.R
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.personalcenter.bean.TagLabelBean

import java.util.ArrayList

class LabelActivity : BaseActivity() {
    private val tvSubmit: TextView by ViewFinder.find(this, R.id.tv_title_bar_right)
    private val ivBack: ImageView by ViewFinder.find(this, R.id.iv_title_bar_back)
    private val lvLabel: ListView by ViewFinder.find(this, R.id.lv_label)
    private val tvLable1: TextView by ViewFinder.find(this, R.id.tv_lable_1)
    private val tvLable2: TextView by ViewFinder.find(this, R.id.tv_lable_2)
    private val tvLable3: TextView by ViewFinder.find(this, R.id.tv_lable_3)
    private val deleteButton1: View by ViewFinder.find(this, R.id.lable_delete1)
    private val deleteButton2: View by ViewFinder.find(this, R.id.lable_delete2)
    private val deleteButton3: View by ViewFinder.find(this, R.id.lable_delete3)
    private val tvLableHint: TextView by ViewFinder.find(this, R.id.tv_lable_hint)
    private lateinit var deleteButtons: Array<View>
    /**
     * Every label offered for choice, read from "lablelist"; the adapter reads it four entries per
     * row.
     */
    private lateinit var list: ArrayList<TagLabelBean.LabelBean>
    /**
     * Labels currently chosen, in the order they were picked; slot i of arrayLable and
     * deleteButtons shows entry i, so the list is expected to hold at most three entries.
     */
    private lateinit var labels: ArrayList<TagLabelBean.LabelBean>
    private lateinit var arrayLable: Array<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lable_activity)
        // initData must run first, because initUI reads arrayLable and labels, and updateLable
        // indexes deleteButtons, all of which initData sets.
        initData()
        initUI()
    }

    private fun initUI() {
        tvSubmit.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                // Submitting is refused with an error banner while nothing is chosen.
                if (labels.size <= 0) {
                    ToastUtils.showErrorBanner("至少为作品添加一个标签哦")
                } else {
                    val intent = Intent()
                    if (labels.size > 0) {
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("lables", labels)
                        intent.putExtras(bundle)
                    }
                    // The caller receives result code 1001 with the chosen list under "lables".
                    setResult(1001, intent)
                    finish()
                }
            }

        })
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Tapping slot a removes the a-th chosen label, so later labels shift down one slot;
        // updateLable redraws the slots and the grid repaints to clear the removed highlight.
        for (a in 0 until arrayLable.size) {
            arrayLable.get(a).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    labels.removeAt(a)
                    updateLable()
                    (lvLabel.adapter as LableListAdapter).notifyDataSetChanged()
                }
            })
        }
        // Draws the slots for any labels passed in through the intent.
        updateLable()
    }

    private fun initData() {
        // A missing extra becomes an empty list, and an empty list finishes the activity; finish()
        // only schedules the close, so the setup below still runs.
        list = intent.getParcelableArrayListExtra<TagLabelBean.LabelBean>("lablelist") ?: ArrayList()
        if (list != null) {
            if (list.size == 0) {
                finish()
            }
        } else {
            finish()
        }
        // Labels passed back in from an earlier pick start as the selection; otherwise the
        // selection starts empty.
        if (intent.hasExtra("lables")) {
            labels = intent.getParcelableArrayListExtra("lables")
        } else {
            labels = ArrayList()
        }
        var adapter: LableListAdapter = LableListAdapter()
        adapter.setItems(list)
        lvLabel.adapter = adapter
        deleteButtons = arrayOf(deleteButton1, deleteButton2, deleteButton3)
        arrayLable = arrayOf(tvLable1, tvLable2, tvLable3)
    }

    /**
     * Shows slot a with its name for each chosen label whose labelId is nonzero and hides it for
     * labelId 0, then hides every slot past the chosen count. With two labels, for example, slots
     * 0 and 1 are drawn and slot 2 is hidden. The hint appears only when nothing is chosen.
     */
    private fun updateLable() {
        for (a in labels.indices) {
            if (labels.get(a).labelId != 0) {
                deleteButtons[a].visibility = View.VISIBLE//显示删除按钮
                arrayLable[a].visibility = View.VISIBLE//设置要显示标签

                arrayLable[a].text = labels.get(a).labelName
            } else {
                deleteButtons[a].visibility = View.INVISIBLE//隐藏删除按钮
                arrayLable[a].visibility = View.INVISIBLE//隐藏标签
            }
        }
        for (a in labels.size until 3) {
            deleteButtons[a].visibility = View.INVISIBLE//隐藏删除按钮
            arrayLable[a].visibility = View.INVISIBLE//隐藏标签
        }
        if (labels.size == 0) {//标签为0 展示提示语
            tvLableHint.visibility = View.VISIBLE
        } else {
            tvLableHint.visibility = View.INVISIBLE
        }
    }

    /**
     * Row position covers list indices position * 4 to position * 4 + 3, which is why cell i maps
     * to position * 4 + i throughout.
     */
    inner class LableListAdapter : BaseAdapter() {
        var lists: ArrayList<TagLabelBean.LabelBean> = ArrayList()
        fun setItems(lists: ArrayList<TagLabelBean.LabelBean>) {
            this.lists = lists
            notifyDataSetChanged()//通知数据集有变化
        }

        override fun getItem(position: Int): Any {
            return getRowItems(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        private fun itemIsSelected(view: TextView, position: Int): Boolean {
            for (a in labels.indices) {
                // Selection is matched by labelId, not by object identity, so a label passed in
                // through the intent still highlights its cell.
                if (lists.get(position).labelId.equals(labels.get(a).labelId)) {
                    return true
                }
            }
            return false
        }

        override fun getCount(): Int {
            // Rounds up to whole rows: 10 labels give 10 / 4 = 2 full rows plus one partial row, 3
            // rows in all.
            return if (lists.size % 4 == 0) lists.size / 4 else lists.size / 4 + 1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var rootView: View? = convertView
            // The holder kept in a recycled view's tag is reused, so the four TextViews are looked
            // up only when a row is first inflated.
            var holder: Holder = Holder()
            if (rootView == null) {
                rootView = LayoutInflater.from(this@LabelActivity)
                        .inflate(R.layout.item_lable_four_textview, null)!!
                holder.lt = arrayOf(
                        rootView.findViewById(R.id.lv_label_textview0) as TextView,
                        rootView.findViewById(R.id.lv_label_textview1) as TextView,
                        rootView.findViewById(R.id.lv_label_textview2) as TextView,
                        rootView.findViewById(R.id.lv_label_textview3) as TextView
                )
                rootView.tag = holder
            } else {
                holder = rootView.tag as Holder

            }
            val item = getRowItems(position)
            // Empty cells of the last row are made invisible rather than removed, so the row keeps
            // its four-column spacing.
            for (i in 0..3) {
                if (item[i] == null) {
                    holder.lt?.get(i)?.visibility = View.INVISIBLE
                } else {
                    if (itemIsSelected(holder.lt?.get(i)!!, position * 4 + i)) {//判断当前的标签是否已经被选择
                        holder.lt?.get(i)?.setBackgroundResource(R.drawable.bg_label_item_yellow)
                    } else {
                        holder.lt?.get(i)?.setBackgroundResource(R.drawable.bg_label_item)
                    }
                    holder.lt?.get(i)?.visibility = View.VISIBLE
                    // The click listener below is set again on every bind because recycled cells
                    // move between positions; it captures this row's position and cell i.
                    holder.lt?.get(i)?.text = lists.get(position * 4 + i).labelName
                    //点击标签切换选中状态
                    holder.lt?.get(i)?.setOnClickListener(object : OnNoRepeatClickListener() {
                        override fun onNoRepeatClick(v: View?) {
                            /*已选中的标签再次点击则取消选择*/
                            for (a in labels.indices) {
                                // A second tap on a chosen label removes it and returns before the
                                // cap check.
                                if (labels.get(a).labelId == lists.get(position * 4 + i).labelId) {
                                    labels.removeAt(a)
                                    updateLable()
                                    (lvLabel.adapter as LableListAdapter).notifyDataSetChanged()
                                    return
                                }
                            }

                            // More than two chosen means all three slots are full, so a fourth
                            // pick is refused with a banner.
                            if (labels.size > 2) {
                                ToastUtils.showErrorBanner("最多选择3个作品标签")
                            } else {
                                labels.add(lists.get(position * 4 + i))
                                updateLable()
                                (lvLabel.adapter as LableListAdapter).notifyDataSetChanged()
                            }

                        }

                    })
                }
            }
            return rootView!!
        }

        fun getRowItems(position: Int): Array<TagLabelBean.LabelBean?> {
            // (position + 1) * 4 - lists.size counts the empty cells when this is the last row.
            // With 10 labels, row 2 gives 12 - 10 = 2, so cells 8 and 9 are filled and two are
            // null. Earlier rows give zero or less and fall through to the full four-item branch.
            return if ((position + 1) * 4 - lists.size == 3) {
                return arrayOf(lists.get(position * 4), null, null, null)
            } else if ((position + 1) * 4 - lists.size == 2) {
                return arrayOf(lists.get(position * 4), lists.get(position * 4 + 1), null, null)
            } else if ((position + 1) * 4 - lists.size == 1) {
                return arrayOf(
                    lists.get(position * 4),
                    lists.get(position * 4 + 1),
                    lists.get(position * 4 + 2),
                    null
                )
            } else
                return arrayOf(
                    lists.get(position * 4),
                    lists.get(position * 4 + 1),
                    lists.get(position * 4 + 2),
                    lists.get(position * 4 + 3)
                )
        }

        /**
         * Holds a row's four cell TextViews and is attached to the row view as its tag.
         */
        inner class Holder {
            public var lt: Array<TextView?>? = null
        }


    }

}
