/*
 * Offers WeChat, QQ and Facebook login plus a link to phone/password login, and closes with
 * RESULT_OK once a login completes. WeChat and QQ are handed to AccountManager. Facebook runs
 * through the SDK's LoginManager, whose result returns via onActivityResult and callbackManager
 * and stores the access token. The profile may be available at once or arrive later through
 * profileTracker, and onObtainProfile proceeds only when both token and profile exist. Completion
 * is seen through the EventBus LoginEvent handler, which checks isLogin before finishing.
 */
package com.prirenix.app000005.personalcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.account.bean.LoginEvent
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ActivityLauncher
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.personalcenter.bean.PersonalPlaceholderBean
import de.greenrobot.event.EventBus
import java.util.Arrays

class LoginActivity : BaseActivity() {

    /**
     * Created in onCreate; onActivityResult force-unwraps it, so it must exist before any activity
     * result arrives.
     */
    var callbackManager: CallbackManager? = null
    var profileTracker: ProfileTracker? = null
    /**
     * Token from the latest Facebook success, kept until a profile is available; null means no
     * Facebook login is pending.
     */
    var accessToken: AccessToken? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the window flags and root padding are
        // in place before the layout is inflated.
        smoothSwitchScreen()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_third_login)

        findViewById<View>(R.id.common_title_bar_left_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // The event is posted at once, while finish waits 200 ms on a Handler bound to the
                // main thread's looper.
                Handler().postDelayed(Runnable { finish() }, 200)
                EventBus.getDefault().post(PersonalPlaceholderBean())
            }
        })
        val view= findViewById<View>(R.id.common_title_bar_title_text_view)as TextView
        view.setText("登录")
        findViewById<View>(R.id.btn_third_login_wechat).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                loginWechat()
            }
        })
        findViewById<View>(R.id.btn_third_login_qq).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                loginQQ()
            }
        })
        findViewById<View>(R.id.btn_third_login_facebook).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                loginFacebook()
            }
        })
        findViewById<View>(R.id.tv_third_login_to_phone).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {
                gotoPhoneLogin()
            }
        })

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                if (result != null) {
                    accessToken = result.accessToken//获取刚才得到的accessToken用于登录申请
                    // The current profile can still be null right after login; in that case
                    // profileTracker delivers it later to the same method.
                    onObtainProfile(Profile.getCurrentProfile())
                }
            }

            override fun onCancel() {//取消
            }

            override fun onError(ex: FacebookException?) {
                val s = String.format("登录失败")//失败
                ToastUtils.showToast(s)
            }
        })
        // A ProfileTracker starts tracking when constructed; tracking is stopped in onDestroy.
        profileTracker = object : ProfileTracker() {
            override fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?) {
               onObtainProfile(currentProfile)
            }
        }

        EventBus.getDefault().register(this)
    }

    private fun onObtainProfile(profile: Profile?) {
        if (accessToken != null && profile != null) {
                val userId = accessToken?.userId
                // For example, if the direct lookup and the tracker callback both deliver a
                // profile, the second call finds no token and does nothing.
                accessToken = null//把accessToken置空，否则可能出现重复请求的情况
                // Requested size is 100 dp in pixels, e.g. 100 * 3.0 = 300 px per side on a
                // density-3 screen.
                val iconurl = profile.getProfilePictureUri((100 * resources.displayMetrics.density).toInt(), (100 * resources.displayMetrics.density).toInt()).toString()
                AccountManager.instance.loginByThirdParty(this@LoginActivity, "", iconurl, "facebook", profile.name, userId, "");
        }
    }
    private fun smoothSwitchScreen() {
        val rootView = findViewById<View>(android.R.id.content) as ViewGroup  //该界面的根的view
        //设置根布局的头部间距，头部间距的高度等于状态栏的高度
        rootView.setBackgroundColor(resources.getColor(R.color.c_000000))  //把根的view的背景色设置成黑色
        // Looks up the platform's own status-bar dimension by name, since it is not exposed as a
        // public constant.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = resources.getDimensionPixelSize(resourceId)  //获取状态栏的高度

        rootView.setPadding(0, statusBarHeight, 0, 0)  //把view放下，放到状态栏的下面

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN); //布局占满整个屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  //布局不受屏幕边界限制
    }
    override fun shouldUseTts(): Boolean {
        return true
    }

    fun loginWechat() {
        AccountManager.instance.loginByWechat(this)
    }

    fun loginQQ() {
        AccountManager.instance.loginByQQ(this)
    }

    fun loginFacebook() {
        // The outcome returns through onActivityResult to callbackManager and then to the
        // FacebookCallback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"))
    }

    //goto手机号登录
    fun gotoPhoneLogin() {
        ActivityLauncher.launch(this, LoginPhonePwdActivity::class.java)
    }

    /**
     * Invoked by EventBus on the main thread after the registration in onCreate; an event that
     * arrives while isLogin is false leaves the screen open.
     */
    fun onEventMainThread(event: LoginEvent) {
        if (AccountManager.instance.isLogin()) {
            AccountManager.instance.onLoginSuccess()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate so the destroyed activity no longer receives
        // LoginEvent.
        EventBus.getDefault().unregister(this)
        profileTracker?.stopTracking()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to the Facebook SDK first so the registered FacebookCallback is
        // triggered.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

}
