/*
 * Confirmation screen that reads novel_id and schema from the launching Intent and offers two
 * exits. The title bar's done text just closes the screen, while the paragraph button routes to
 * schema through PushRouter, logs an analytics event and then closes.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.uibase.BaseActivity
import com.umeng.analytics.MobclickAgent

/**
 * 创建小说成功Activity
 */
class CreateSucceededActivity : BaseActivity(), View.OnClickListener {

    var novelId: String? = ""
    var schema: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        novelId = intent.getStringExtra("novel_id")
        schema = intent.getStringExtra("schema")

        setContentView(R.layout.create_succeeded_activity)

        // INVISIBLE rather than GONE hides the back button but keeps its space in the title bar
        // layout.
        findViewById<View>(R.id.common_title_bar_left_button).visibility = View.INVISIBLE

        val mDoneBtn = findViewById<View>(R.id.common_title_bar_right_text_view) as TextView
        mDoneBtn.text = "完成"
        mDoneBtn.visibility = View.VISIBLE
        mDoneBtn.setOnClickListener(this)

        val publishSucceededText = findViewById<View>(R.id.publish_success_text_view) as TextView
        // Fake bold makes the paint draw the text bold without needing a bold typeface.
        publishSucceededText.paint.isFakeBoldText = true

        findViewById<View>(R.id.publish_success_paragraph_button).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both handled buttons end in finish(), and clicks on any other id do nothing.
        if (v == null) return
        if (v.id == R.id.publish_success_paragraph_button) {
            // schema is passed on as read from the Intent, so it is null if that extra was
            // missing.
            PushRouter.open(this, schema)
            MobclickAgent.onEvent(this@CreateSucceededActivity, "CREATE_THEN_WRITING")
            finish()
        } else if (v.id == R.id.common_title_bar_right_text_view) {
            finish()
        }
    }
}
