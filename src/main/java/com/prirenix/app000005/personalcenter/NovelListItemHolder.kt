/*
 * Holds the views of one works-list row: three texts, a cover image and five action buttons, each
 * null until it is assigned.
 */
package com.prirenix.app000005.personalcenter

import android.view.View
import android.widget.TextView
import com.prirenix.app000005.common.widget.DynamicHeightSketchImageView

/** The views of one row of NovelListActivity's list of works. */
class NovelListItemHolder {
    var nameTextView: TextView? = null
    var descTextView: TextView? = null
    var tagNameTextView: TextView? = null
    var coverImageView: DynamicHeightSketchImageView? = null
    var primaryButton: View? = null
    var manageParagraphButton: View? = null
    var newParagraphButton: View? = null
    var modifyButton: View? = null
    var shareButton: View? = null
}
