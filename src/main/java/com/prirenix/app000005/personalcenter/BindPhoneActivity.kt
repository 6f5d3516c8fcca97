/*
 * Binds a phone number to the current account. It loads a hint text from the server and requests
 * an SMS code for the entered number. It then posts phone, code and an MD5 hash of the password
 * with the user id. Text watchers keep the clear icons, the bind button and the code button in
 * step with the fields, and refreshVCode decides whether the code button is active from the phone
 * length and the isCounting flag. A click on the code button sets isCounting and starts a Handler
 * countdown whose message code is the seconds left; at zero the flag is cleared and the button
 * re-enabled, and onDestroy drops any pending countdown message.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.JsonParseLogger
import com.prirenix.app000005.common.httpbase.RedToastSimpleJsonResponseHandler
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.FormValidator
import com.prirenix.app000005.common.utils.KeyboardUtil
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.personalcenter.bean.ContentTextBean
import com.prirenix.app000005.personalcenter.bean.TextBean
import com.prirenix.app000005.account.AccountManager
import platform.util.crypto.Md5Util

class BindPhoneActivity : BaseActivity() {
    /**
     * Each of these view properties calls findViewById on every read, so none holds a reference
     * and they only work after setContentView has run in onCreate.
     */
    private val etPhone: EditText
        get() = findViewById(R.id.et_mine_bind_phone) as EditText
    private val etVCode: EditText
        get() = findViewById(R.id.et_mine_bind_vcode) as EditText
    private val etPwd: EditText
        get() = findViewById(R.id.et_mine_bind_pwd) as EditText
    private val verifyBtn: TextView
        get() = findViewById(R.id.tv_mine_bind_get_verigy) as TextView
    private val bindBtn: Button
        get() = findViewById(R.id.btn_mine_bind_phone) as Button
    private val phoneClear: ImageView
        get() = findViewById(R.id.phone_clear) as ImageView
    private val pwdClear: ImageView
        get() = findViewById(R.id.pwd_clear) as ImageView

    /**
     * Length of the countdown in seconds; it is passed as the what code of the first handler
     * message.
     */
    private var ELLIPSE_TIME = 60
    /**
     * True while the countdown runs; refreshVCode keeps the code button unclickable as long as it
     * is set.
     */
    private var isCounting = false
    private val tvHint: TextView
        get() = findViewById(R.id.tv_hint) as TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)

        // initUI must follow setContentView because every view property looks its view up in the
        // inflated layout.
        initUI()
        initData()
    }

    /**************************************************************************************************
     * Private Methods
     ***************************************************************************************************/

    private fun initData ()
    {
        // GET with no parameters; on success the returned text replaces the hint shown on the
        // form.
        val rq = ApiRequest("/v2/user/bind_phone_info")
        rq.get(HashMap<String,String>(), object: JsonParseLogger<TextBean>(){
            override fun onSuccess(data: TextBean) {
                tvHint.text = data.text
            }
        })
    }
    private fun initUI()
    {
        //navigation bar
        val titleText = findViewById(R.id.common_title_bar_title_text_view) as TextView
        titleText.text = "绑定手机号"

        val backBtn = findViewById(R.id.common_title_bar_left_button) as View
        backBtn.setOnClickListener (object:View.OnClickListener{
            override fun onClick(it: View?) {
                finish()
            }
        })

        phoneClear.setOnClickListener (object:View.OnClickListener{
            override fun onClick(it: View?) {
                etPhone.setText("")
            }
        })
        pwdClear.setOnClickListener (
                object:View.OnClickListener{
                    override fun onClick(it: View?) {
                        etPwd.setText("")
                    }
                }
                )

        bindBtn.setOnClickListener (object:View.OnClickListener{
            override fun onClick(it: View?) {
                sendBindRequest()
            }
        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Re-evaluated on every edit, so the code button turns active as soon as the
                // number reaches exactly 11 characters and inactive again when it leaves that
                // length.
                refreshVCode()

                if (s!!.length == 0) {
                    phoneClear.visibility = View.GONE
                } else {
                    phoneClear.visibility = View.VISIBLE
                }
            }
        })

        etPwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The bind button depends only on the password being non-empty; phone and code are
                // checked later in sendBindRequest.
                bindBtn.isEnabled = s!!.length > 0

                if (s.length == 0) {
                    pwdClear.visibility = View.GONE
                } else {
                    pwdClear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        verifyBtn.setOnClickListener(object : OnNoRepeatClickListener() {

            override fun onNoRepeatClick(v: View?) {
                // The countdown starts as soon as the SMS request is issued, not when the server
                // answers, so a failed send still locks the button for the full countdown.
                if (sendPhoneVerifyRequest()) {
                    isCounting = true
                    refreshVCode()
                    handler.sendEmptyMessage(ELLIPSE_TIME)
                }
            }
        })

    }

    var handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message?) {
            // The message code carries the seconds left: 60 shows "60S后重试" and posts 59 one second
            // later, and so on down to 0, which restores the button text and clears isCounting.
            if (msg!!.what > 0) {
                verifyBtn.text = msg.what.toString() + "S后重试"
                //每1000毫秒延迟一次
                this.sendEmptyMessageDelayed(msg.what - 1, 1000)
            } else {
                isCounting = false
                verifyBtn.text = "获取验证码"
                refreshVCode()
            }
        }
    }

    private fun refreshVCode() {
        // The length is counted on the untrimmed text, so spaces count toward the 11 characters.
        if (!isCounting && etPhone.text.length == 11) {
            verifyBtn.isClickable = true
            verifyBtn.setTextColor(resources.getColor(R.color.c_ef3a3a))
        } else {
            verifyBtn.isClickable = false
            verifyBtn.setTextColor(resources.getColor(R.color.c_999999))
        }
    }

    private  fun sendBindRequest() {
        val phoneString = etPhone.text.toString().trim()
        val verifyString = etVCode.text.toString().trim()
        val pwdString = etPwd.text.toString().trim()
        // If any field fails validation the method returns without sending a request or showing a
        // message.
        if (FormValidator.isValidPhone(phoneString) && FormValidator.isValidCaptcha(verifyString) && FormValidator.isValidPassword(pwdString)) {
            val params = HashMap<String, String>()
            params.put("userid", AccountManager.instance.userId)
            params.put("phone", phoneString)
            params.put("code", verifyString)
            // The password goes out only as the MD5 hash of its UTF-8 bytes.
            params.put("password", Md5Util.md5(pwdString.toByteArray(), false))

            val rq = ApiRequest("/v2/user/bind_phone")
            rq.post (params, object: JsonParseLogger<ContentTextBean>(){
                override fun onSuccess(bindObject:ContentTextBean) {
                    ToastUtils.showToast(bindObject.text)
                    // On success the account info is reloaded before the screen closes.
                    AccountManager.instance.refreshUserInfo()
                    finish()
                }
            })

            // Sits outside the success callback, so the keyboard is hidden whenever validation
            // passes, whatever the server answers.
            KeyboardUtil.hideKeyboard(this@BindPhoneActivity)
        }

    }

    private fun sendPhoneVerifyRequest(): Boolean {

        // Unlike sendBindRequest, the number is not trimmed before validation.
        val phoneString = etPhone.text.toString()
        if (!FormValidator.isValidPhone(phoneString)) {
            return false
        }

        PersonalAgent.sendSMSForBindPhone(phoneString, object : RedToastSimpleJsonResponseHandler() {
            override fun success() {}
        })

        // True means only that the request was issued; the empty success callback reports nothing
        // back.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the queued countdown message so the handler stops updating views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null)
    }
}
