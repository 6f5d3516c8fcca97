/*
 * Collects free-text feedback plus a phone number and posts both through
 * PersonalAgent.postFeedback. A TextWatcher on the content field keeps the commit button enabled
 * only while that field holds text. When the user is logged in, the phone field is prefilled from
 * the account. During the request a loading indicator is shown from onStart to onFinish, and the
 * screen closes after a successful submission.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.SimpleCallback
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.bindView

class FeedbackActivity : BaseActivity() {

    /**
     * Resolved lazily through bindView, so the views are read only after setContentView in
     * onCreate has inflated the layout.
     */
    private val etContent: EditText by bindView(R.id.et_feedback_content)
    private val etPhone: EditText by bindView(R.id.et_feedback_phone)
    private val btnCommit: Button by bindView(R.id.btn_feedback_commit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        initView()
    }

    private fun initView() {
        val titleText = findViewById<View>(R.id.common_title_bar_title_text_view) as TextView
        titleText.text = "反馈建议"
        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener { finish() }
        // Starts disabled because the watcher only reacts to later edits; without this the button
        // would be active on an empty form.
        btnCommit.isEnabled = false
        btnCommit.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                sendRequest()
            }
        })
        // 输入框监听
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only the content field drives the button, e.g. typing "a" enables it and deleting
            // back to "" disables it; the phone field never does.
            override fun afterTextChanged(s: Editable?) {
                val content = etContent.getText().toString()
                btnCommit.isEnabled = content.length != 0
            }
        }

        etContent.addTextChangedListener(textWatcher)
        //是否展示手机号
        if (AccountManager.instance.isLogin()) {
            // Only a default; the user can still edit or clear it before submitting.
            etPhone.setText(AccountManager.instance.userInfo.phone)
        }
    }

    private fun sendRequest() {
        val content = etContent.getText().toString()
        val phone = etPhone.getText().toString()

        // Extra guard besides the disabled button; the phone value is sent as typed, even when
        // empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("反馈内容不能为空")
        } else {
            PersonalAgent.postFeedback(content, phone, object : SimpleCallback() {
                override
                fun onSuccess() {
                    ToastUtils.showToast("提交成功。")
                    // finish() is called only from this branch, so in every other case the typed
                    // content stays on screen.
                    finish()
                }

                override fun onStart() {
                    super.onStart()
                    // Paired with hideLoading in onFinish so the indicator brackets the whole
                    // request.
                    showLoading()
                }


                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            })
        }
    }
}
