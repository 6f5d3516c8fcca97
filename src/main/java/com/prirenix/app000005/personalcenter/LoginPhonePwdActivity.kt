/*
 * Lets a user sign in with a phone number and password. onCreate wires every view: a shared text
 * watcher toggles the login button and clear icons, and the login button validates the trimmed
 * input, MD5-hashes the password and posts it through PersonalAgent. A successful response is
 * handed to AccountManager, but the page only closes when a LoginEvent arrives and the account
 * reports logged in. The EventBus registration made at the end of onCreate is undone in onDestroy.
 */
package com.prirenix.app000005.personalcenter

import android.os.Bundle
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
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ActivityLauncher
import com.prirenix.app000005.common.utils.FormValidator
import com.prirenix.app000005.common.utils.KeyboardUtil
import com.prirenix.app000005.common.utils.bindView
import com.prirenix.app000005.personalcenter.bean.UserLoginBean
import de.greenrobot.event.EventBus
import platform.util.encrypt.Md5Util

/**
 * 手机密码登录页面
 */
class LoginPhonePwdActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // 不保存中间状态数据
        etLoginPhone.isSaveEnabled = false
        // With saving off, neither field gets its typed text back when the activity is recreated,
        // so the password is not restored.
        etLoginPwd.isSaveEnabled = false

        // 标题栏
        findViewById<View>(R.id.common_title_bar_left_button).visibility = View.VISIBLE
        findViewById<TextView>(R.id.common_title_bar_title_text_view)
            .setText("手机号密码登录")

        // 忘记密码
        findViewById<View>(R.id.tv_mine_login_forget_pwd).setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                ActivityLauncher.startActivity(this@LoginPhonePwdActivity, MineForgetActivity::class.java)
            }
        })

        // 登录按钮
        btnLogin.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                // The predicate strips spaces and control characters from both ends, so "
                // 13800000000\n" becomes "13800000000".
                val phone = etLoginPhone.text.toString().trim { it <= ' ' }
                val pwd = etLoginPwd.text.toString().trim { it <= ' ' }

                // If either check fails, nothing happens: no request is sent and the keyboard
                // stays open.
                if (FormValidator.isValidPhone(phone) && FormValidator.isValidPassword(pwd)) {
                    // The trimmed password's UTF-8 bytes are hashed, so surrounding spaces do not
                    // change the hash.
                    val md5Pwd = Md5Util.toMd5(pwd.toByteArray(), false)
                    PersonalAgent.postLoginByPhone(phone, md5Pwd, object : JsonParseLogger<UserLoginBean.UserData>() {
                        override fun onStart() {
                            // isClickable, not isEnabled, blocks repeat taps while the request
                            // runs, and onFinish restores it, leaving the watcher's enabled state
                            // untouched.
                            btnLogin.isClickable = false
                        }

                        override fun onSuccess(data: UserLoginBean.UserData) {
                            // The page does not close here; onEventMainThread closes it once a
                            // LoginEvent reports a logged-in account.
                            AccountManager.getInstance().login(this@LoginPhonePwdActivity, data)
                        }

                        override fun onFinish() {
                            btnLogin.isClickable = true
                        }
                    })
                    // Runs as soon as the request is sent, without waiting for its result.
                    KeyboardUtil.hideSoftInput(this@LoginPhonePwdActivity)
                }
            }
        })

        // 初始禁用登录按钮
        btnLogin.isEnabled = false

        // 输入监听
        val inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Only raw, untrimmed emptiness is checked, so a password of "   " enables the
                // button but then fails the trimmed validation.
                btnLogin.isEnabled = etLoginPhone.text.toString().isNotEmpty()
                        && etLoginPwd.text.toString().isNotEmpty()
                ivPhoneClear.visibility = if (etLoginPhone.text.toString().isEmpty()) View.GONE else View.VISIBLE
                ivPwdClear.visibility = if (etLoginPwd.text.toString().isEmpty()) View.GONE else View.VISIBLE
            }
        }
        // One watcher serves both fields; it rereads both, so which field changed does not matter.
        etLoginPhone.addTextChangedListener(inputWatcher)
        etLoginPwd.addTextChangedListener(inputWatcher)

        // 左侧按钮返回
        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener {
            goback()
        }

        // 快速登录
        findViewById<View>(R.id.tv_phone_quick_login).setOnClickListener {
            gotoQuickLogin()
        }

        // 清除手机号
        findViewById<View>(R.id.iv_mine_login_phone_clear).setOnClickListener {
            clearPhone()
        }

        // 清除密码
        findViewById<View>(R.id.iv_mine_login_pwd_clear).setOnClickListener {
            clearPwd()
        }

        EventBus.getDefault().register(this)
    }

    override fun shouldUseTts(): Boolean {
        return true
    }

    /** 关闭自身 */
    fun goback() {
        finish()
    }

    /** 前往快速登录，并关闭自身 */
    fun gotoQuickLogin() {
        ActivityLauncher.startActivity(this, LoginQuickActivity::class.java)
        finish()
    }

    /** 清除输入的手机号 */
    fun clearPhone() {
        // Setting empty text fires the watcher, which hides the clear icon and disables the login
        // button.
        etLoginPhone.setText("")
    }

    /** 清除输入的密码 */
    fun clearPwd() {
        etLoginPwd.setText("")
    }

    fun onEventMainThread(event: LoginEvent) {
        // A LoginEvent that arrives while no account is logged in leaves the page open.
        if (AccountManager.getInstance().isLogin()) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so a finished page gets no more events.
        EventBus.getDefault().unregister(this)
    }

    // ---- 视图绑定 ----

    private val etLoginPhone: EditText by bindView(R.id.et_mine_login_phone)

    private val etLoginPwd: EditText by bindView(R.id.et_mine_login_pwd)

    private val btnLogin: Button by bindView(R.id.btn_mine_login_phone)

    private val ivPhoneClear: ImageView by bindView(R.id.iv_mine_login_phone_clear)

    private val ivPwdClear: ImageView by bindView(R.id.iv_mine_login_pwd_clear)
}
