/*
 * Signs a user in with a phone number and an SMS code. Text watchers on both fields enable the
 * login button, show the clear icon and call refreshVCode, which makes the code link tappable only
 * for an 11-character number while no countdown runs. A successful code request sets isCounting
 * and starts SecondCountHandler, which counts down once a second and clears the flag at zero.
 * Login passes the returned user data to AccountManager, and the screen closes when a LoginEvent
 * arrives while logged in; EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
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
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.account.bean.LoginEvent
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.callback.JsonParseLogger
import com.prirenix.app000005.common.httpbase.RedToastSimpleJsonResponseHandler
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ActivityLauncher
import com.prirenix.app000005.common.utils.FormValidator
import com.prirenix.app000005.common.utils.KeyboardUtil
import com.prirenix.app000005.common.utils.ViewFinder
import com.prirenix.app000005.personalcenter.bean.UserLoginBean
import de.greenrobot.event.EventBus

/**
 * 手机号快速登陆
 */

class LoginQuickActivity : BaseActivity() {
    private val etLoginPhoneDelegate = ViewFinder.find<EditText>(this, R.id.et_mine_login_phone)
    private val etLoginVCodeDelegate = ViewFinder.find<EditText>(this, R.id.et_mine_login_vcode)
    private val btnLoginDelegate = ViewFinder.find<Button>(this, R.id.btn_mine_login_phone)


    private val ivPhoneClearDelegate = ViewFinder.find<ImageView>(this, R.id.phone_clear)

    private val tvVerifyDelegate = ViewFinder.find<TextView>(this, R.id.tv_mine_login_get_verigy)

    private val etLoginPhone: EditText by etLoginPhoneDelegate
    private val etLoginVCode: EditText by etLoginVCodeDelegate
    private val btnLogin: Button by btnLoginDelegate
    private val ivPhoneClear: ImageView by ivPhoneClearDelegate
    private val tvVerify: TextView by tvVerifyDelegate
    /**
     * Set by the code-link click and cleared only when SecondCountHandler reaches zero, so edits
     * to the phone field cannot re-enable the link mid-countdown.
     */
    private var isCounting = false//判断验证码是否开始计时，计时过程中重复获取验证码无效
    /**
     * Sent as the first message's what, so the link shows 60 down to 1 seconds before it resets.
     */
    private val ELLIPSE_TIME = 60//验证码获取时间
    var handler: Handler = SecondCountHandler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_login)
        // With state saving off, a recreated screen starts with empty fields, which matches the
        // disabled login button below.
        etLoginPhone.isSaveEnabled = false
        etLoginVCode.isSaveEnabled = false
        findViewById<View>(R.id.common_title_bar_left_button).visibility = View.VISIBLE
        findViewById<TextView>(R.id.common_title_bar_title_text_view).text = "手机号快捷登录"
        // Both fields start empty; the watcher re-evaluates this on every edit of either field.
        btnLogin.isEnabled = false
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only non-empty, untrimmed text is needed here; format is checked later in login.
                btnLogin.isEnabled = etLoginPhone.text.toString().isNotEmpty() && etLoginVCode.text.toString().isNotEmpty()
                ivPhoneClear.visibility = if (etLoginPhone.text.toString().isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                refreshVCode()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }

        etLoginPhone.addTextChangedListener(textWatcher)
        etLoginVCode.addTextChangedListener(textWatcher)

        tvVerify!!.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View) {
                // Returns true as soon as the request is issued, so the countdown starts without
                // waiting for a reply.
                if (sendPhoneVerifyRequest()) {
                    isCounting = true
                    // Runs after isCounting is set so the link turns grey and unclickable at once.
                    refreshVCode()
                    handler.sendEmptyMessage(ELLIPSE_TIME)

                }

            }
        })
        findViewById<View>(R.id.btn_mine_login_phone)!!.setOnClickListener {
            login()
        }
        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener {
            goback()
        }
        findViewById<View>(R.id.tv_phone_pwd_login).setOnClickListener {
            gotoPhonePwdLogin()
        }
        findViewById<View>(R.id.phone_clear).setOnClickListener {
            clearPhone()
        }
        EventBus.getDefault().register(this)

    }

    fun login() {
        // Trimming drops spaces and control characters at both ends before validation.
        val phone = etLoginPhone.text.toString().trim { it <= ' ' }
        val vCode = etLoginVCode.text.toString().trim { it <= ' ' }

        // Invalid input shows its message: no request is sent and the keyboard stays open.
        if (FormValidator.isValidPhone(phone) && FormValidator.isValidCaptcha(vCode)) {
            PersonalAgent.postLoginByQuick(phone, vCode, object : JsonParseLogger<UserLoginBean.UserData>() {
                override fun onSuccess(data: UserLoginBean.UserData) {
                    AccountManager.getInstance().login(this@LoginQuickActivity, data)
                }
            })
            // The keyboard is hidden only once a request has been sent.
            KeyboardUtil.hide(this)
        }
    }

    override fun shouldUseTts(): Boolean {
        return true
    }

    fun goback() {
        finish()
    }

    fun gotoPhonePwdLogin() {
        ActivityLauncher.launch(this@LoginQuickActivity, LoginPhonePwdActivity::class.java)
        finish()
     }


    fun clearPhone() {
        etLoginPhone!!.setText("")
    }

    /**
     * EventBus delivers this on the main thread by the method's name; an event only closes the
     * screen if AccountManager reports a logged-in user.
     */
    fun onEventMainThread(event: LoginEvent) {
        if (AccountManager.getInstance().isLogin) {
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops any pending countdown message so none updates the link after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun refreshVCode() {
        // Example: a 10-character number, or any number during a countdown, leaves the link
        // unclickable and grey.
        if (!isCounting && etLoginPhone.text.length == 11) {
            tvVerify!!.isClickable = true
            tvVerify!!.setTextColor(this.resources.getColor(R.color.c_fce059))
        } else {
            tvVerify!!.isClickable = false
            tvVerify!!.setTextColor(this.resources.getColor(R.color.c_999999))
        }
    }

    private fun sendPhoneVerifyRequest(): Boolean {
        val phoneString = etLoginPhone.text.toString()
        // An invalid number sends no SMS and returns false, so no countdown starts.
        if (!FormValidator.isValidPhone(phoneString)) {
            return false
        } else {
            PersonalAgent.sendSMSForBindQuick(phoneString, object : RedToastSimpleJsonResponseHandler() {
                override fun success() {}
            })
            return true
        }
    }

    /**
     * Each message's what holds the seconds left: 3 shows "3S后重试" and posts 2 a second later, then
     * 1, and 0 restores the link text and re-checks clickability.
     */
    internal inner class SecondCountHandler : Handler() {
        override fun handleMessage(msg: Message) {
            // 正常情况
            if (msg.what > 0) {
                tvVerify.text = "" + msg.what + "S后重试"
                sendEmptyMessageDelayed(msg.what - 1, 1000)
            } else { // 已经倒数到0秒
                isCounting = false
                tvVerify.text = "获取验证码"
                refreshVCode()
            }
        }
    }

}
