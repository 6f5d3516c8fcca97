/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password. One
 * shared text watcher keeps the submit button enabled only while all three fields are non-empty,
 * shows or hides the clear icons and refreshes the timer state. Tapping the timer sends an SMS
 * request if the phone is valid, then a Handler counts down one message per second, with each
 * message's what holding the seconds left. isCounting is shared by startTimer, the handler and
 * updateTimerState, and keeps the timer disabled during the countdown. Submitting validates the
 * fields, hashes the password and posts it through PersonalAgent.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.httpbase.RedToastSimpleJsonResponseHandler
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.FormValidator
import com.prirenix.app000005.common.utils.KeyboardUtil
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.bindView
import platform.util.crypto.MD5Util

class MineForgetActivity : BaseActivity() {
    /**
     * Starting value of the countdown, sent as the first message's what, so the timer shows 60
     * down to 1 seconds.
     */
    private val countdownSeconds = 60
    /**
     * Set after a successful SMS request and cleared when the handler reaches zero; while it is
     * set, updateTimerState keeps the timer disabled.
     */
    private var isCounting = false

    private val phoneEditText: EditText by bindView(R.id.et_regist_phone)
    private val codeEditText: EditText by bindView(R.id.et_regist_code)
    private val pwdEditText: EditText by bindView(R.id.et_regist_pwd)
    private val timerTextView: TextView by bindView(R.id.tv_timer)
    private val phoneClearIconView: ImageView by bindView(R.id.iv_mine_forget_phone_clear)
    private val pwdClearIconView: ImageView by bindView(R.id.iv_mine_forget_pwd_clear)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_forget)

        (findViewById(R.id.common_title_bar_title_text_view) as TextView).text = "忘记密码"

        // Submit starts disabled because all three fields begin empty; the watcher enables it.
        findViewById<View>(R.id.btn_regist).isEnabled = false
        timerTextView.isClickable = false
        timerTextView.setTextColor(resources.getColor(R.color.c_999999))

        // 文本变化监听
        val textWatcher = object : TextWatcher {
            // Runs after every edit in any of the three fields, so the button, the timer and the
            // clear icons always match the current contents.
            override fun afterTextChanged(s: Editable) {
                findViewById<View>(R.id.btn_regist).isEnabled = phoneEditText.text.toString().length != 0 &&
                        codeEditText.text.toString().length != 0 &&
                        pwdEditText.text.toString().length != 0
                updateTimerState()
                phoneClearIconView.visibility = if (phoneEditText.text.toString().length == 0) View.GONE else View.VISIBLE
                pwdClearIconView.visibility = if (pwdEditText.text.toString().length != 0) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        phoneEditText.addTextChangedListener(textWatcher)
        codeEditText.addTextChangedListener(textWatcher)
        pwdEditText.addTextChangedListener(textWatcher)

        // 返回控件监听
        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener {
            back()
        }

        findViewById<View>(R.id.iv_mine_forget_phone_clear).setOnClickListener {
            clearPhone()
        }

        findViewById<View>(R.id.iv_mine_forget_pwd_clear).setOnClickListener {
            clearPwd()
        }

        findViewById<View>(R.id.btn_regist).setOnClickListener {
            regist()
        }

        findViewById<View>(R.id.tv_timer).setOnClickListener {
            startTimer()
        }
    }

    /**
     * 更新倒计时状态.
     */
    private fun updateTimerState() {
        // Only the length is checked here: 11 characters with no countdown makes the timer
        // clickable and yellow. Full phone validation happens in sendPhoneVerifyRequest.
        if (!isCounting && phoneEditText.text.toString().length == 11) {
            timerTextView.isClickable = true
            timerTextView.setTextColor(resources.getColor(R.color.c_fce059))
        } else {
            timerTextView.isClickable = false
            timerTextView.setTextColor(resources.getColor(R.color.c_999999))
        }
    }

    /**
     * 返回上一页面.
     */
    fun back() {
        finish()
    }

    fun clearPhone() {
        // setText fires the watcher, which then hides the clear icon and disables submit.
        phoneEditText.setText("")
    }

    fun clearPwd() {
        pwdEditText.setText("")
    }

    fun regist() {
        // The predicate trims spaces and control characters from both ends.
        var phone = phoneEditText.text.toString().trim { it <= ' ' }
        var code = codeEditText.text.toString().trim { it <= ' ' }
        var pwd = pwdEditText.text.toString().trim { it <= ' ' }

        // 客户端检验数据
        if (!FormValidator.isValidPhone(phone)) {
            return
        }

        if (!FormValidator.isValidCaptcha(code)) {
            return
        }

        if (!FormValidator.isValidPassword(pwd)) {
            return
        }

        // Kotlin's toByteArray uses UTF-8, and only the MD5Util result is sent, never the plain
        // password.
        val bytes = pwd.toByteArray()
        pwd = MD5Util.toMd5(bytes, false)

        // The request is asynchronous: on success it toasts and closes the page, and other
        // outcomes are left to RedToastSimpleJsonResponseHandler.
        PersonalAgent.postForgetPwd(phone, code, pwd, object : RedToastSimpleJsonResponseHandler() {
            override fun success() {
                ToastUtils.showToast("修改成功")
                back()
            }

        })

        // The keyboard is hidden as soon as the request is dispatched, without waiting for the
        // response.
        KeyboardUtil.hideKeyboard(this)
    }

    /**
     * 点击"获取验证码"开始倒计时
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // With what 60 the timer shows 60 seconds and schedules 59 a second later, and so on;
            // when 0 arrives, counting ends and the timer becomes clickable again if the phone
            // field still has 11 characters.
            if (msg!!.what > 0) {
                timerTextView.text = "剩余" + msg!!.what + "秒"
                sendEmptyMessageDelayed(msg.what - 1, 1000)
            } else {
                // 计时结束
                isCounting = false
                timerTextView.text = "再次发送"
                updateTimerState()
            }
        }


    }

    fun startTimer() {
        // The countdown starts only if a request was sent; an invalid phone leaves isCounting
        // false.
        if (sendPhoneVerifyRequest()) {
            isCounting = true
            updateTimerState()
            handler.sendEmptyMessage(countdownSeconds)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // 清除所有 Message
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 发送手机验证码.
     * @return 手机号有效并已发出请求时为 true.
     */
    fun sendPhoneVerifyRequest(): Boolean {
        val phoneString = phoneEditText.text.toString().trim { it <= ' ' }

        if (FormValidator.isValidPhone(phoneString)) {
            PersonalAgent.sendSMSForForget(phoneString, PhoneVerifyCallback())
            // True means the request was sent, not that the SMS was delivered; PhoneVerifyCallback
            // receives the response.
            return true
        }

        return false
    }
}
