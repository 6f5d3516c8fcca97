/*
 * onCreate reads the extras, then fills the two edit texts from a kept draft or else from
 * /opus/paragraph_info. onPause writes the current text to WriterDraftStore under draftId().
 * publish() posts to /opus/paragraph_publish; on success the draft is deleted, published stops
 * onPause from saving it again, and the screen finishes.
 */
package com.prirenix.app000005.writer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.callback.JsonCallback
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.writer.model.DraftParagraph
import com.prirenix.app000005.writer.model.ParagraphRecord
import com.prirenix.app000005.writer.model.WordCountShare

/**
 * 写作页: edits one chapter of a work (extras novel_id, paragraph_id, order_num). The text is kept
 * as a draft (WriterDraftStore) whenever the screen is left; publishing sends it to the backend
 * and opens WriterPublishSuccess with the month's word count.
 */
class WriterActivity : BaseActivity(), View.OnClickListener {

    /**
     * Missing extras become empty strings; an empty paragraphId skips loading and keys the draft
     * by order number.
     */
    private var novelId = ""
    private var paragraphId = ""
    private var orderNum = ""
    private var published = false
    /**
     * Blocks a second post while one is in flight; only failure() clears it, since success
     * finishes the screen.
     */
    private var publishing = false
    private var paragraphPending = false

    private var titleEdit: EditText? = null
    private var contentEdit: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        novelId = intent.getStringExtra(EXTRA_NOVEL_ID) ?: ""
        paragraphId = intent.getStringExtra("paragraph_id") ?: ""
        orderNum = intent.getStringExtra("order_num") ?: ""
        setContentView(R.layout.activity_writer)

        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener(this)
        val publishButton = findViewById<TextView>(R.id.common_title_bar_right_text_view)
        publishButton.text = "发布"
        publishButton.visibility = View.VISIBLE
        publishButton.setOnClickListener(this)
        titleEdit = findViewById(R.id.writer_title_edit_text)
        contentEdit = findViewById(R.id.writer_content_edit_text)

        // A kept draft wins over the published text, which is loaded only when there is none.
        val draft = WriterDraftStore.loadDraft(novelId, draftId())
        if (draft != null) {
            titleEdit?.setText(draft.title)
            contentEdit?.setText(draft.content)
        } else if (paragraphId.isNotEmpty()) {
            loadParagraph()
        }
    }

    /** A new chapter has no paragraph id yet, so its draft is kept under its order number. */
    private fun draftId(): String = if (paragraphId.isEmpty()) "new_$orderNum" else paragraphId

    private fun loadParagraph() {
        val params = HashMap<String, String>()
        params["novel_id"] = novelId
        params["paragraph_id"] = paragraphId
        paragraphPending = true
        ApiRequest("/opus/paragraph_info").get(params, object : JsonCallback<ParagraphRecord>() {
            override fun onSuccess(data: ParagraphRecord) {
                paragraphPending = false
                // The extra wins, and the server's order number is used only when none came in.
                // draftId() does not change, because this path runs only with a paragraphId.
                if (orderNum.isEmpty()) {
                    orderNum = data.orderNum
                }
                titleEdit?.setText(data.title)
                contentEdit?.setText(data.content)
            }
        })
    }

    private fun publish() {
        if (publishing) return
        publishing = true
        val params = HashMap<String, String>()
        params["novel_id"] = novelId
        params["paragraph_id"] = paragraphId
        params["order_num"] = orderNum
        params["title"] = titleEdit?.text.toString()
        params["content"] = contentEdit?.text.toString()
        ApiRequest("/opus/paragraph_publish").post(params, object : JsonCallback<WordCountShare>() {
            override fun onSuccess(data: WordCountShare) {
                published = true
                // Uses the same draftId() key as onPause, so this chapter's draft is the one
                // removed.
                WriterDraftStore.deleteDraft(novelId, draftId())
                val intent = Intent(this@WriterActivity, WriterPublishSuccess::class.java)
                intent.putExtra("data", data)
                startActivity(intent)
                // finish() leads to onPause, which sees published and does not write the deleted
                // draft back.
                finish()
            }

            override fun failure() {
                publishing = false
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // A chapter whose text has not arrived yet would otherwise be saved as an empty draft, and
        // on the next open that draft would win over the published text. So nothing is saved while
        // the request is pending and both fields are empty. Once either field has text, it is
        // saved even before the load ends.
        val untouched = paragraphPending && titleEdit?.text.isNullOrEmpty() && contentEdit?.text.isNullOrEmpty()
        if (!published && !untouched) {
            WriterDraftStore.saveDraft(novelId, draftId(), DraftParagraph(orderNum, paragraphId,
                    titleEdit?.text.toString(), contentEdit?.text.toString()))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_title_bar_left_button -> finish()
            R.id.common_title_bar_right_text_view -> publish()
        }
    }
}
