/*
 * Lets the signed-in user edit their profile (avatar, nickname, sex, birthday, province and city,
 * signature and qq) and hand it to PersonalSettingPresenter for saving. onCreate copies the
 * account's user info into plain fields, takes a fingerprint of them and renders them; text
 * watchers, dialogs and activity results then write back into those fields and call showData to
 * re-render. The presenter pulls the current values through the PersonalSettingView getters and
 * calls back saveSuccess, updateSuccess or the loading hooks. Leaving by the title-bar back button
 * or the hardware back key compares the fields with the fingerprint and asks for confirmation when
 * anything changed.
 */
package com.prirenix.app000005.personalcenter

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.support.annotation.StyleRes
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ActivityLauncher
import com.prirenix.app000005.common.utils.DialogUtils
import com.prirenix.app000005.common.utils.FormValidator
import com.prirenix.app000005.common.utils.ImageLoader
import com.prirenix.app000005.common.utils.SoftKeyboardStateHelper
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.widget.citypicker.CityPickerDialogActivity
import com.prirenix.app000005.common.widget.roundedimageview.RoundedImageView
import com.prirenix.app000005.personalcenter.bean.UrlBean
import com.prirenix.app000005.personalcenter.presenter.PersonalSettingPresenter
import com.prirenix.app000005.personalcenter.viewinterface.PersonalSettingView
import platform.photo.picker.PhotoPicker
import encoder.Base64Encoder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar

class PersonalSettingActivity : BaseActivity(), View.OnClickListener, PersonalSettingView {

    private lateinit var riPhoto: RoundedImageView
    private lateinit var userNameEdit: EditText
    private lateinit var sexText: TextView
    private lateinit var birthText: TextView
    private lateinit var cityText: TextView

    /**
     * Set true once a photo has been picked; it makes confirmExit ask for confirmation even when
     * no text field changed, and the presenter reads it through photoIsUpdate.
     */
    private var updated: Boolean = false

    /**
     * 0 is shown as not filled in; 1 and 2 match the first and second sexOptions entries,
     * converted by sex - 1 and item + 1 in showSexDialog.
     */
    private var sex: Int = 0
    /**
     * Seconds since the epoch, not milliseconds; 0 means unset. showData multiplies by 1000 for
     * formatting, and the date picker receives it as an Int.
     */
    private var birthTime: Long = 0
    /**
     * Ties the requestPermissions call in pickAvatar to the check in onRequestPermissionsResult.
     */
    private val readStorageRequestCode = 1001

    private var signature: String = ""
    private var qq: String = ""
    private var photoUrl: String = ""
    private var userName: String = ""
    private var province: String = ""
    private var city: String = ""

    private lateinit var presenter: PersonalSettingPresenter

    private val sexOptions: Array<CharSequence> = arrayOf("男", "女")

    /**
     * Base64 MD5 of the loaded field values, compared in confirmExit.
     */
    private var md5: String = ""

    /**
     * initViews must run before initListener because the listeners attach to the views it looks
     * up, and initData must fill the fields before showData renders them. The presenter is created
     * last; click handlers that use it cannot fire until onCreate has returned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_setting)
        initViews()
        initListener()
        initData()
        showData()
        presenter = PersonalSettingPresenter(this)
    }

    private fun initViews() {
        val titleText: TextView = findViewById(R.id.common_title_bar_title_text_view)
        titleText.text = "个人设置"

        val rightText: TextView = findViewById(R.id.common_title_bar_right_text_view)
        rightText.text = "保存"
        // The ARGB literal is opaque dark gray; it is a Long literal, so toInt is needed to pass
        // it as a color Int.
        rightText.setTextColor(0xff333333.toInt())
        rightText.setOnClickListener(this)
        rightText.visibility = View.VISIBLE

        riPhoto = findViewById(R.id.ri_photo)
        userNameEdit = findViewById(R.id.et_user_name)
        sexText = findViewById(R.id.tv_sex)
        birthText = findViewById(R.id.tv_birth)
        cityText = findViewById(R.id.tv_city)
    }

    private fun initListener() {
        val backBtn: View = findViewById(R.id.common_title_bar_left_button)
        backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirmExit()
            }
        })

        userNameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Keeps userName in step with every keystroke, so the save validation in onClick and
            // the exit fingerprint see the current nickname.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                userName = s.toString()
            }
        })
        userNameEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Consume the Enter key so the nickname stays on one line
                return event?.keyCode == KeyEvent.KEYCODE_ENTER
            }
        })

        val softKeyboardStateHelper: SoftKeyboardStateHelper = SoftKeyboardStateHelper(findViewById(R.id.root))
        softKeyboardStateHelper.setVisibilityListener(object : SoftKeyboardStateHelper.KeyboardVisibilityListener {
            override fun onKeyboardShown(keyboardHeightInPx: Int) {
                // Waits 200 ms after the keyboard appears, then moves the cursor to the end of the
                // nickname; userName has the same length as the field text at that point.
                object : Handler() {}.postDelayed(Runnable {
                    userNameEdit.setSelection(userName.length)
                }, 200L)
            }

            override fun onKeyboardHidden() {

            }
        })

        riPhoto.setOnClickListener(this)

        sexText.setOnClickListener(this)

        birthText.setOnClickListener(this)

        cityText.setOnClickListener(this)

        getSignEditView().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Setting cleaned text fires this watcher again. The first pass only rewrites the
                // field and returns; the second pass, now free of spaces, stores signature and
                // updates the count. Example: "a b\n" becomes "a b " and then "ab". The "/30"
                // counter only displays the length and does not limit it.
                if (s.toString().contains(" ") || s.toString().contains('\n')) {
                    val str = s.toString().replace('\n', ' ').replace(" ", "")
                    getSignEditView().setText(str)
                    getSignEditView().setSelection(str.length)
                    return
                }
                signature = s.toString()
                getSignCountView().text = "${signature.length}/30"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        getQqEditView().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the length against 15 but does not cut the input.
                qq = s.toString()
                getQqCountView().text = "${qq.length}/15"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun initData() {
        // Null signature and qq become empty strings. A qq is kept only if it contains at least
        // one digit anywhere, because contains with a regex matches any substring: "a1" is kept
        // and "abc" is cleared.
        val userInfo = AccountManager.getInstance().userInfo
        photoUrl = userInfo.avatar
        userName = userInfo.name
        sex = userInfo.sex
        birthTime = userInfo.birthday
        province = userInfo.province
        city = userInfo.city
        signature = userInfo.signature ?: ""
        qq = userInfo.qq ?: ""
        if (!qq.contains("[0-9]+".toRegex())) {
            qq = ""
        }

        // Fingerprint of the loaded values, compared on exit to detect unsaved edits
        md5 = getMd5(userName + sex + birthTime + province + city + signature + qq)
    }

    /**
     * Hashes the text's bytes in the platform default charset and Base64-encodes the digest, so
     * two fingerprints compare as plain strings.
     */
    fun getMd5(text: String): String {
        val md = MessageDigest.getInstance("MD5")
        val base64 = Base64Encoder()
        return base64.encode(md.digest(text.toByteArray(Charset.defaultCharset())))
    }

    /**
     * Re-renders every field from state, including resetting the nickname text and moving its
     * cursor to the end. Each dialog result calls this, so the screen always mirrors the fields.
     */
    private fun showData() {
        ImageLoader.displayImageAlways(riPhoto, photoUrl, R.drawable.default_user_head_view)
        userNameEdit.setText(userName)
        userNameEdit.setSelection(userName.length)
        when (sex) {
            1 -> sexText.text = "男"
            2 -> sexText.text = "女"
            else -> sexText.text = "未填写"
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Uses the device's default time zone, so one stored second value can show as different
        // days on different devices.
        birthText.text = if (birthTime == 0L) "未填写" else dateFormat.format(birthTime * 1000)
        // The placeholder is shown only when both parts are empty; otherwise they are joined with
        // a space even if one of them is empty.
        cityText.text = if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city))
            "未填写" else "$province $city"

        if (!TextUtils.isEmpty(signature)) {
            // Setting text here runs the signature watcher, which re-stores the same value and
            // sets the counter.
            getSignEditView().setText(signature)
        }

        if (!TextUtils.isEmpty(qq)) {
            getQqEditView().setText(qq)
        }
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * Does nothing on failure, so the screen stays open with the user's edits intact.
     */
    override fun saveFail() {
    }

    /**
     * Reloads the account's user info before closing, so other screens read the saved values.
     */
    override fun saveSuccess() {
        AccountManager.getInstance().refreshUserInfo()
        finish()
    }

    override fun getPhotoUrl(): String = photoUrl

    override fun photoIsUpdate(): Boolean = updated

    /**
     * Unlike the other getters, this reads the field text directly instead of the mirrored
     * userName.
     */
    override fun getUserName(): String = userNameEdit.text.toString()

    /**
     * Sent as the decimal string of 0, 1 or 2.
     */
    override fun getSex(): String = sex.toString()

    override fun getBirth(): Long = birthTime

    override fun getProvince(): String = province

    override fun getQQ(): String = qq

    override fun getSignature(): String = signature

    override fun getCity(): String = city

    /**
     * Save requires a nickname of 2 to 16 UTF-16 units, then FormValidator.isValidNickname. Only
     * when both pass does the presenter save. v!! throws on a null view.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ri_photo -> pickAvatar()
            R.id.tv_sex -> showSexDialog()
            R.id.tv_birth -> showBirthDialog()
            R.id.tv_city -> openCityPicker()
            R.id.common_title_bar_right_text_view -> {
                if (TextUtils.isEmpty(userName) || userName.length < 2 || userName.length > 16) {
                    ToastUtils.showToast("昵称为2-16个字符")
                    return
                }
                if (!FormValidator.isValidNickname(userName)) return

                presenter.saveUserInfo()
            }
        }
    }

    private fun openCityPicker() {
        // Request code 1000 identifies the city result in onActivityResult.
        ActivityLauncher.startForResult(this, CityPickerDialogActivity::class.java, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result Intent leaves both the city and the photo unchanged.
        if (data == null) {
            return
        }
        if (requestCode == 1000) {
            province = data.getStringExtra("ProviceName")
            city = data.getStringExtra("CityName")
            showData()
        } else {
            // Any request code other than 1000 is passed to PhotoPicker.handleResult.
            PhotoPicker.handleResult(requestCode, resultCode, data, object : PhotoPicker.PhotoPickCallback {
                override fun onPhotosPicked(result: List<String>?) {
                    // An empty list is ignored. Otherwise the first path is kept locally, updated
                    // is set and the presenter is asked to handle the photo; updateSuccess later
                    // replaces photoUrl with the URL it returns.
                    if (result?.size == 0) {
                        return
                    }
                    photoUrl = result!![0]
                    updated = true
                    presenter.updatePhoto()
                }
            })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only one permission is requested, so only the first grant result is checked. A denial
        // does nothing.
        if (requestCode == readStorageRequestCode && grantResults.size != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoPicker.pickPhoto(this@PersonalSettingActivity)
            }
        }
    }

    override fun updateSuccess(bean: UrlBean) {
        photoUrl = bean.url
        ImageLoader.displayImageAlways(riPhoto, photoUrl, R.drawable.default_user_head_view)
    }

    private fun showSexDialog() {
        val d: AlertDialog = AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle("选择性别")
                .setSingleChoiceItems(sexOptions, sex - 1, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, item: Int) {
                        dialog.dismiss()
                        sex = item + 1
                        showData()
                    }
                }).create()
        d.show()
    }

    private fun showBirthDialog() {
        val dialogFragment = DatePickerFragment()
        val bundle = Bundle()
        // Passes seconds as an Int; an unset birthday of 0 opens the picker at the epoch date in
        // local time.
        bundle.putInt(DatePickerFragment.ArgumentKeys.getArgumentDateKey(), birthTime.toInt())
        dialogFragment.arguments = bundle
        dialogFragment.confirmListener = object : DateSelectListener {
            override fun onTimeSelected(time: Int) {
                birthTime = time.toLong()
                showData()
            }
        }
        dialogFragment.show(supportFragmentManager, "datePicker")
    }

    private fun pickAvatar() {
        // Without the storage permission, shows an explanatory dialog if the rationale flag is
        // set, and otherwise requests the permission. With the permission, picks a photo right
        // away.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //需要申请权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //引导用户至设置页手动授权
                DialogUtils.showDialog(this, "萌团无法访问你的相册", "请在手机系统设置中允许萌团访问存储权限")
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), readStorageRequestCode)
            }
        } else {
            PhotoPicker.pickPhoto(this@PersonalSettingActivity)
        }
    }

    private fun confirmExit() {
        // Recomputes the fingerprint with the same field order as initData. Confirming the dialog
        // finishes the activity; dismissing it keeps the user on the screen.
        if (updated || md5 != getMd5(userName + sex + birthTime + province + city + signature + qq)) {
            DialogUtils.showConfirmDialog(this, "", "是否放弃修改", DialogInterface.OnClickListener { dialog, which ->
                this@PersonalSettingActivity.finish()
            })
        } else {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key so that leaving always goes through confirmExit.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Converts between the activity's Int seconds and a calendar date. The selection is tracked in
     * year, month and day, and the positive button turns those back into seconds for
     * confirmListener.
     */
    class DatePickerFragment : DialogFragment() {
        companion object ArgumentKeys {
            private val argumentDate = "argument_date"
            fun getArgumentDateKey(): String = ArgumentKeys.argumentDate
        }

        private var onConfirmClick = { ->
            if (confirmListener != null) {
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, day)
                // Only the date fields are set, so the Calendar keeps the current time of day; the
                // result is seconds at today's clock time on the chosen date.
                val selectedDate: Int = (cal.timeInMillis / 1000).toInt()
                confirmListener?.onTimeSelected(selectedDate)
            }

        }

        var confirmListener: DateSelectListener? = null

        private var year: Int = 0
        private var month: Int = 0
        private var day: Int = 0

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Throws if no arguments were set. Seconds become milliseconds, e.g. 86400 becomes
            // 86,400,000 ms, which is 1970-01-02 in UTC.
            val date = arguments?.getInt(ArgumentKeys.getArgumentDateKey())!! * 1000L
            val cal = Calendar.getInstance()
            cal.timeInMillis = date
            this.year = cal.get(Calendar.YEAR)
            this.month = cal.get(Calendar.MONTH)
            this.day = cal.get(Calendar.DAY_OF_MONTH)

            // No OnDateSetListener is passed; results reach the activity only through the custom
            // buttons below.
            val dialog = InnerDatePickerDialog(activity!!, AlertDialog.THEME_HOLO_LIGHT, null, year, month, day)
            dialog.setTitle("选择日期")
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(android.R.string.ok), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // AlertDialog dismisses itself after a button click, so only the callback is
                    // needed here.
                    onConfirmClick()
                }
            })
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(android.R.string.cancel), object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dismiss()
                }
            })

            return dialog
        }

        inner class InnerDatePickerDialog(
                context: Context,
                @StyleRes theme: Int,
                listener: DatePickerDialog.OnDateSetListener?,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int
        ) : DatePickerDialog(context, theme, listener, year, monthOfYear, dayOfMonth) {
            /**
             * Re-inits the picker with the new date and this dialog as its listener, then copies
             * the date into the fragment fields that onConfirmClick reads.
             */
            override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
                view.init(year, month, day, this)
                this@DatePickerFragment.year = year
                this@DatePickerFragment.month = month
                this@DatePickerFragment.day = day
            }
        }
    }

    /**
     * time is in seconds since the epoch, as an Int.
     */
    interface DateSelectListener {
        fun onTimeSelected(time: Int)
    }

    /**
     * These helpers look the view up on every call instead of caching it in a field.
     */
    private fun getSignEditView() : EditText {
        return findViewById<EditText>(R.id.et_sign)
    }

    private fun getSignCountView() : TextView {
        return findViewById<TextView>(R.id.tv_sign_num)
    }

    private fun getQqEditView() : EditText {
        return findViewById<EditText>(R.id.et_qq)
    }

    private fun getQqCountView() : TextView {
        return findViewById<TextView>(R.id.tv_qq_num)
    }
}
