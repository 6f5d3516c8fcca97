package com.prirenix.app000005.personalcenter

import android.view.View
import android.widget.TextView

/** The views of one row of ChapterListActivity's chapter list. */
class ChapterHolder {
    var nameTextView: TextView? = null
    var createTimeTextView: TextView? = null
    var updateTimeTextView: TextView? = null
    var deleteButton: View? = null
    var editButton: View? = null
}
