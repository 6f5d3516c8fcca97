package com.prirenix.app000005.personalcenter

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.prirenix.app000005.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.OnNoRepeatClickListener
import com.prirenix.app000005.common.AppConstants
import com.prirenix.app000005.common.callback.JsonCallback
import com.prirenix.app000005.common.callback.SimpleCallback
import com.prirenix.app000005.common.push.PushRouter
import com.prirenix.app000005.common.request.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.DensityUtils
import com.prirenix.app000005.common.utils.DialogUtils
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.novel.NovelInfo
import com.prirenix.app000005.personalcenter.bean.SchemaBean
import com.prirenix.app000005.personalcenter.bean.TagLabelBean
import com.prirenix.app000005.personalcenter.bean.UrlBean
import com.umeng.analytics.MobclickAgent
import me.xiaopan.sketch.SketchImageView
import platform.http.response.ErrorResponse
import platform.photo.picker.PhotoPicker
import platform.photo.picker.PhotoPickerConfig
import java.io.File
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

/**
 * Form for creating a work or editing an existing one. An empty "novel_id" extra means create;
 * otherwise the work is loaded from /opus/novel_info and resubmitted with its id.
 */
class CreateOrModifyActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    private val ivTitleBarBack: View
        get() = findViewById<View>(R.id.iv_title_bar_back)
    private val tvTitleBarTitle: TextView
        get() = findViewById<TextView>(R.id.tv_title_bar_title)
    private val tvTitleBarRight: TextView
        get() = findViewById<TextView>(R.id.tv_title_bar_right)
    private val sivPager: SketchImageView
        get() = findViewById<SketchImageView>(R.id.siv_pager)
    private val tvNameNum: TextView
        get() = findViewById<TextView>(R.id.tv_name_num)
    private val etName: EditText
        get() = findViewById<EditText>(R.id.et_name)
    private val rbSexFemale: RadioButton
        get() = findViewById(R.id.rb_sex_female)
    private val rbSexMale: RadioButton
        get() = findViewById(R.id.rb_sex_male)
    private val etContent: EditText
        get() = findViewById(R.id.et_content)
    private val tvContentNum: TextView
        get() = findViewById(R.id.tv_content_num)
    private val tvAttention: TextView
        get() = findViewById(R.id.tv_attention)
    private val ctvAttention: CheckBox
        get() = findViewById(R.id.ctv_attention)
    private val lvWorkType: ListView
        get() = findViewById<ListView>(R.id.work_type_list)
    private val etSimpleContent: EditText
        get() = findViewById(R.id.et_simple_content)
    private val tvSimpleContentNum: TextView
        get() = findViewById(R.id.tv_simple_content_num)

    private val tvAddLable: TextView
        get() = findViewById(R.id.tv_add_lable)
    private val tvLable1: TextView
        get() = findViewById(R.id.tv_lable_1)
    private val tvLable2: TextView
        get() = findViewById(R.id.tv_lable_2)
    private val tvLable3: TextView
        get() = findViewById(R.id.tv_lable_3)

    /**
     * Also reused as the request code for LabelActivity. Permission results and activity results
     * arrive in different callbacks.
     */
    private val requestCodeReadExternalStorage = 1001

    private val defaultNameNumMax = 12
    private val defaultContentNumMax = 500
    private val defaultSimpleContentNumMax = 30
    private var novelId = ""
    private var novelCoverUrl = ""
    private var novelName = ""
    /**
     * "1" is male; any other value is treated as female, and "2" is the default.
     */
    private var novelSex = "2"
    private var novelSummary = ""
    private var novelSimpleSummary = ""
    /**
     * When true, finish() asks for confirmation. Successful submissions clear it before calling
     * finish().
     */
    private var contentIsChanged = false
    /**
     * Gates the text watchers and the cover upload. Until the existing work has been loaded into
     * the views, programmatic text changes must not set contentIsChanged. For a new work it is set
     * at once.
     */
    private var finishReload = false
    /**
     * Starts empty. Reassigned in loadNovelInfo: immediately for a new work, and only in the
     * success callback when editing.
     */
    private var labels: ArrayList<TagLabelBean.LabelBean> = ArrayList()
    private var tagLabel: TagLabelBean? = null
    /**
     * 0 means no work type is chosen. Submission is refused while it is 0, and switching sex
     * resets it because each sex has its own tag list.
     */
    private var tagId = 0
    private lateinit var labelViews: Array<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.novelId = intent.getStringExtra("novel_id") ?: ""
        this.setContentView(R.layout.create_or_modify_activity)
        setSwipeEnabled(false)
        // loadTagLabels runs before initView because it assigns labelViews, which updateLabels
        // needs. The tag request may return after initView, so its success handler re-applies the
        // list for the current novelSex.
        loadTagLabels()
        initView()
    }

    fun loadTagLabels() {
        ApiRequest("/opus/get_tag_lable").get(null, object : JsonCallback<TagLabelBean>() {
            override fun onSuccess(data: TagLabelBean) {
                // 成功获取内容后调用
                this@CreateOrModifyActivity.hideLoading()
                tagLabel = data
                // Only an empty label list closes the screen. A null list does not match and
                // continues.
                if (data.labels?.size == 0) {
                    finish()
                } else if ("2" == novelSex) {
                    updateSexTabs(false)
                } else {
                    updateSexTabs(true)
                }
            }

            override fun onFail(r: ErrorResponse?) {
                super.onFail(r)
                finish()
            }
        })
        // Assigned synchronously, right after the request is issued, not in its callback.
        labelViews = arrayOf(tvLable1, tvLable2, tvLable3)
    }

    fun initView() {
        lvWorkType.adapter = TagListAdapter()
        ivTitleBarBack.setOnClickListener {
            finish()
        }
        tvTitleBarTitle.text = "请填写作品信息"
        tvTitleBarRight.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                when {
                    // Checks run in order: rules accepted, then a work type, then at least one
                    // label. Only the first failing check is shown.
                    !ctvAttention.isChecked -> ToastUtils.showErrorBanner("请认真阅读发布规则并勾选")
                    tagId == 0 -> ToastUtils.showErrorBanner("请选择作品类型")
                    else -> {
                        if (labels.size == 0) {
                            ToastUtils.showErrorBanner("至少为作品添加1个标签哦")
                        } else {
                            val params = HashMap<String, String>()
                            params["novel_id"] = novelId
                            params["pic"] = novelCoverUrl
                            params["novel_name"] = novelName
                            params["novel_sex"] = novelSex
                            params["summary"] = novelSummary
                            params["tag_id"] = "" + tagId
                            // label_str 为标签 id 的 JSON 数组
                            val ids = arrayOfNulls<Int>(labels.size)
                            for (i in labels.indices) {
                                ids[i] = labels[i].labelId
                            }
                            params["label_str"] = JSON.toJSONString(ids).toString()
                            params["short_comment"] = novelSimpleSummary

                            // Both branches post to the same endpoint. Creation expects a schema
                            // back for the success screen, while editing only needs an
                            // acknowledgement.
                            if (TextUtils.isEmpty(novelId)) {
                                ApiRequest("/opus/novel_publish").post(params, object : JsonCallback<SchemaBean>() {
                                    override fun onSuccess(data: SchemaBean) {
                                        val intent = Intent(this@CreateOrModifyActivity, CreateSucceededActivity::class.java)
                                        intent.putExtra("novel_id", novelId)
                                        intent.putExtra("schema", data.schema)
                                        startActivity(intent)
                                        // Cleared before finish() so the unsaved-changes dialog is
                                        // not shown.
                                        contentIsChanged = false
                                        finish()
                                    }
                                })
                                MobclickAgent.onEvent(this@CreateOrModifyActivity, "CREATE_WORK_SUBMIT")
                            } else {
                                ApiRequest("/opus/novel_publish").post(params, object : SimpleCallback() {
                                    override fun onSuccess() {
                                        contentIsChanged = false
                                        ToastUtils.showWarningBanner("修改成功")
                                        finish()
                                    }
                                })
                            }
                        }
                    }
                }

            }

        })

        // 封面变成圆角
        val corner = DensityUtils.dip2px(this, 8f).toFloat()
        sivPager.getOptions().setImageShaper(me.xiaopan.sketch.shaper.RoundRectImageShaper(corner))
        sivPager.getOptions().setResize(DensityUtils.dip2px(this, 90f), DensityUtils.dip2px(this, 120f))
        sivPager.displayResourceImage(R.drawable.icon_my_create_default)
        sivPager.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                // If the user has denied storage access before, a tip dialog points to system
                // settings instead of requesting again. A grant arrives in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this@CreateOrModifyActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this@CreateOrModifyActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        DialogUtils.showTipDialog(this@CreateOrModifyActivity, "悦读无法访问你的相册", "请在手机系统设置中允许悦读访问存储权限")
                    } else {
                        ActivityCompat.requestPermissions(this@CreateOrModifyActivity, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), requestCodeReadExternalStorage)
                    }
                } else {
                    choosePhoto()
                }
            }
        })
        tvNameNum.text = "0/$defaultNameNumMax"
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (finishReload) {
                    contentIsChanged = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
                tvNameNum.setText("" + s?.length + "/" + defaultNameNumMax)
                // 去掉输入中的空格
                if (s.toString().indexOf(" ") != -1) {
                    val stringNoBlank = s.toString().replace(" ", "")
                    etName.setText(stringNoBlank)
                    etName.setSelection(stringNoBlank.length)
                }
                novelName = etName.text.toString()
            }
        })

        rbSexFemale.setOnCheckedChangeListener(this)
        rbSexMale.setOnCheckedChangeListener(this)
        updateSexTabs(false)

        // This watcher never sets contentIsChanged, so editing the short comment alone does not
        // trigger the exit prompt.
        etSimpleContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tvSimpleContentNum.setText("" + s?.length + "/" + defaultSimpleContentNumMax)
                // 去掉输入中的空格
                if (s.toString().indexOf(" ") != -1) {
                    val stringNoBlank = s.toString().replace(" ", "")
                    etSimpleContent.setText(stringNoBlank)
                    etSimpleContent.setSelection(stringNoBlank.length)
                }
                novelSimpleSummary = etSimpleContent.text.toString()
            }
        })

        tvContentNum.text = "0/" + defaultContentNumMax
        etContent.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (finishReload) {
                    contentIsChanged = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
                tvContentNum.setText("" + s?.length + "/" + defaultContentNumMax)
                novelSummary = s.toString()
            }
        })

        // 发布规则
        val mContentBlock = "请勿发布涉及侵犯国家及公共利益、淫秽色情、侵犯他人权益（盗文、未授权转载，包括作品封面图）等的违法信息及内容。一经发现我们将根据《悦读作品发布规则》予以处罚。"
        val mUrlBlock = "《悦读作品发布规则》"
        // mUrlBlock must occur inside mContentBlock. Otherwise indexOf returns -1 and setSpan
        // rejects the range.
        val beginIndex = mContentBlock.indexOf(mUrlBlock)
        val endIndex = beginIndex + mUrlBlock.length
        val ssb = SpannableString(mContentBlock)
        val url = MyClickableSpan()
        ssb.setSpan(url, beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val color = ForegroundColorSpan(resources.getColor(R.color.c_ac6a00))
        ssb.setSpan(color, beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpan does not receive clicks.
        tvAttention.movementMethod = LinkMovementMethod.getInstance()
        tvAttention.text = ssb

        tvAddLable.setOnClickListener(object : OnNoRepeatClickListener() {
            override fun onNoRepeatClick(v: View?) {
                val intent = Intent(this@CreateOrModifyActivity, LabelActivity::class.java)
                val bundle = Bundle()
                // Passes the full label catalogue and the current selection. The result comes back
                // under request code 1001 in onActivityResult.
                if ((tagLabel?.labels?.size ?: 0) > 0) {
                    bundle.putParcelableArrayList("lablelist", tagLabel!!.labels as ArrayList<Parcelable>)
                }
                if (labels.size != 0) {
                    bundle.putParcelableArrayList("lables", labels)
                }
                intent.putExtras(bundle)
                startActivityForResult(intent, 1001)
            }

        })

        loadNovelInfo()
    }

    private fun loadNovelInfo() {

        if (TextUtils.isEmpty(novelId)) {
            labels = ArrayList()
            finishReload = true
        } else {
            showLoading()
            val params = HashMap<String, String>()
            params["novel_id"] = novelId
            ApiRequest("/opus/novel_info").get(params, object : JsonCallback<NovelInfo>() {
                override fun onSuccess(data: NovelInfo) {

                    novelCoverUrl = data.pic ?: ""
                    novelName = data.novelName ?: ""
                    novelSex = data.novelSex ?: "2"
                    novelSummary = data.summary ?: ""
                    tvTitleBarRight.text = "确认修改"
                    labels = data.labels ?: ArrayList()
                    if (labels.size != 0) {
                        updateLabels()
                    }

                    // 初始化数据
                    if (!TextUtils.isEmpty(novelCoverUrl)) {
                        sivPager.displayImage(novelCoverUrl)
                    }
                    etName.setText(novelName)

                    // Setting isChecked fires onCheckedChanged, which also refreshes the tag list.
                    // The explicit updateSexTabs call repeats it.
                    if (novelSex == "1") {
                        rbSexMale.isChecked = true
                        updateSexTabs(true)
                    } else {
                        rbSexFemale.isChecked = true
                        updateSexTabs(false)
                    }

                    // tagId is set only after the sex radio button is checked above, because
                    // checking it runs onCheckedChanged, which resets tagId to 0.
                    tagId = data.tagId
                    etContent.setText(novelSummary)
                    etSimpleContent.setText(data.shortComment)

                    // Set last so the setText calls above, which fire the text watchers, do not
                    // count as user edits.
                    finishReload = true
                }

                // Runs after success or failure, so the loading indicator is always dismissed.
                override fun onFinish() {
                    super.onFinish()
                    hideLoading()
                }
            })
        }


    }

    //退出检测，有无修改
    override fun finish() {
        // Every finish() call goes through here, including the ones from failed loads and the back
        // button. The dialog's confirm button calls super.finish() directly so it does not prompt
        // again.
        if (contentIsChanged) {
            DialogUtils.showConfirmDialog(this@CreateOrModifyActivity, "", "内容未保存，确认返回吗？",
                    DialogInterface.OnClickListener { _, _ -> super.finish() })
        } else {
            super.finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored, so a cancelled picker or label screen changes nothing.
        if (data != null) {
            if (requestCode == 2001) {
                PhotoPicker.handleResult(requestCode, resultCode, data, object : PhotoPicker.PhotoPickCallback {
                    override fun onPhotosPicked(result: MutableList<String>?) {
                        if (result?.size != 0) {
                            uploadCover(result!![0])
                        }
                    }

                })
            } else if (requestCode == 1001) {
                if (data.hasExtra("lables")) {
                    labels = data.getParcelableArrayListExtra<TagLabelBean.LabelBean>("lables")
                    // Returning from the label screen with a list counts as an edit even if the
                    // same labels came back.
                    if (!contentIsChanged) {
                        contentIsChanged = true
                    }
                }
                if (labels.size != 0) {
                    updateLabels()
                }
            }
        }
    }

    private fun updateLabels() {
        for (i in labels.indices) {
            // A labelId of 0 leaves its slot INVISIBLE rather than GONE, so the other slots keep
            // their positions.
            if (labels[i].labelId != 0) {
                labelViews[i].visibility = View.VISIBLE
                labelViews[i].text = labels[i].labelName
            } else {
                labelViews[i].visibility = View.INVISIBLE
            }
        }
        // Hides the unused slots among the three.
        for (i in labels.size until 3) {
            labelViews[i].visibility = View.INVISIBLE
        }

        if (labels.size == 0) {
            tvAddLable.text = "点击添加标签"
        } else {
            tvAddLable.text = ""
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == requestCodeReadExternalStorage) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePhoto()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this@CreateOrModifyActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                DialogUtils.showTipDialog(this@CreateOrModifyActivity, "悦读无法访问你的相册", "请在手机系统设置中允许悦读访问存储权限")
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // Unchecking the other button also fires this callback, so only the checked button acts.
        if (isChecked) {
            if (buttonView?.id == R.id.rb_sex_female) {
                novelSex = "2"
                tagId = 0
                updateSexTabs(false)
            } else if (buttonView?.id == R.id.rb_sex_male) {
                novelSex = "1"
                tagId = 0
                updateSexTabs(true)
            }
        }
    }


    fun updateSexTabs(isMale: Boolean) {
        if (isMale) {
            if (tagLabel != null) {
                // firstGroup holds the male work types and secondGroup the female ones.
                updateListView(tagLabel?.tagGroup?.firstGroup as ArrayList<TagLabelBean.TagItem>)
            }
            rbSexFemale.setTextColor(resources.getColor(R.color.c_ff4a4a4a))
            rbSexMale.setTextColor(resources.getColor(R.color.c_ac6a00))
        } else {
            if (tagLabel != null) {
                updateListView(tagLabel?.tagGroup?.secondGroup as ArrayList<TagLabelBean.TagItem>)
            }
            rbSexFemale.setTextColor(resources.getColor(R.color.c_ac6a00))
            rbSexMale.setTextColor(resources.getColor(R.color.c_ff4a4a4a))
        }

    }

    /**
     * Uploads the picked file under "coverimg" with the account credentials. Only the returned URL
     * is kept and submitted, and an empty URL is ignored.
     */
    fun uploadCover(str: String) {

        val params = HashMap<String, String>()
        params["userid"] = AccountManager.getInstance().getUserId()
        params["token"] = AccountManager.getInstance().getToken()

        val files = HashMap<String, File>()
        files["coverimg"] = File(str)
        ApiRequest("/upload/uploadCover")
                .upload(params, files, object : JsonCallback<UrlBean>() {
                    override fun onSuccess(data: UrlBean) {
                        if (!TextUtils.isEmpty(data.url)) {

                            if (finishReload) {
                                contentIsChanged = true
                            }
                            novelCoverUrl = data.url
                            sivPager.displayImage(novelCoverUrl)
                        }
                    }
                })

    }

    private fun choosePhoto() {
        // Asks for one image cropped to 398×512. The result is handled under request code 2001.
        val intent = Intent(this@CreateOrModifyActivity, PhotoPickerConfig.getInstance().getPickerActivityClass())
        intent.putExtra("bundle_mode", 3)
        intent.putExtra("bundle_max_choose_count", 1)
        intent.putExtra("bundle_crop_width", 398)
        intent.putExtra("bundle_crop_height", 512)

        startActivityForResult(intent, 2001)
    }

    private fun updateListView(lists: ArrayList<TagLabelBean.TagItem>?) {
        if (lists != null) {
            (lvWorkType.adapter as TagListAdapter).setItems(lists)
            val listHeight = DensityUtils.dip2px(this, 30f)
            val lp = lvWorkType.layoutParams
            // Row count is the ceiling of size/5. Example: 12 tags give 3 rows, so the list is 3 ×
            // 30dp tall and shows every row.
            val row = if (lists.size % 5 == 0) lists.size / 5 else lists.size / 5 + 1
            lp.height = listHeight * row
            lvWorkType.layoutParams = lp
        }
    }

    /**
     * Shows the work types in a grid of five per row. Each ListView item is one row.
     */
    internal inner class TagListAdapter : BaseAdapter() {
        var lists = ArrayList<TagLabelBean.TagItem>()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var rootView = convertView
            val holder: Holder
            if (rootView == null) {
                rootView = LayoutInflater.from(this@CreateOrModifyActivity).inflate(R.layout.item_work_type_five_textview, null)
                holder = Holder()
                holder.labelViews = arrayOf<TextView?>(rootView!!.findViewById(R.id.work_type_text0),
                        rootView.findViewById(R.id.work_type_text1),
                        rootView.findViewById(R.id.work_type_text2),
                        rootView.findViewById(R.id.work_type_text3),
                        rootView.findViewById(R.id.work_type_text4)
                )
                rootView.tag = holder
            } else {
                holder = rootView.tag as Holder
            }

            var itemData = getRowItems(position)

            for (i in 0..4) {
                // Empty cells in the last row stay INVISIBLE so the remaining cells keep their
                // column.
                if (itemData[i] == null) {
                    holder.labelViews?.get(i)?.visibility = View.INVISIBLE
                } else {
                    val listData = lists[position * 5 + i]
                    // Highlights the cell whose tag matches the selected tagId.
                    if (listData.tagId == tagId) {
                        holder.labelViews?.get(i)?.setBackgroundResource(R.drawable.bg_work_type_item_yellow)
                        holder.labelViews?.get(i)?.setTextColor(resources.getColor(R.color.c_666666))
                    } else {
                        holder.labelViews?.get(i)?.setBackgroundResource(R.drawable.bg_work_type_item)
                        holder.labelViews?.get(i)?.setTextColor(resources.getColor(R.color.c_999999))
                    }
                    holder.labelViews?.get(i)?.visibility = View.VISIBLE
                    holder.labelViews?.get(i)?.text = lists[position * 5 + i].tagName
                    // Rebound on every getView because row views are recycled for other positions.
                    holder.labelViews?.get(i)?.setOnClickListener(object : OnNoRepeatClickListener() {
                        override fun onNoRepeatClick(v: View?) {
                            // Selecting a type marks the form changed and redraws all rows to move
                            // the highlight.
                            tagId = lists[position * 5 + i].tagId
                            if (!contentIsChanged) {
                                contentIsChanged = true
                            }
                            (lvWorkType.adapter as TagListAdapter).notifyDataSetChanged()
                        }
                    })
                }
            }
            return rootView!!
        }

        fun getRowItems(position: Int): Array<TagLabelBean.TagItem?> {
            // (position + 1) * 5 − size is the number of empty cells in a row. For example, 12
            // tags at position 2 give 3, so the last row has two cells and three nulls. Any other
            // value means a full row.
            return if ((position + 1) * 5 - lists.size == 4) {
                arrayOf<TagLabelBean.TagItem?>(lists[position * 5], null, null, null, null)
            } else if ((position + 1) * 5 - lists.size == 3) {
                arrayOf<TagLabelBean.TagItem?>(lists[position * 5], lists[position * 5 + 1], null, null, null)
            } else if ((position + 1) * 5 - lists.size == 2) {
                arrayOf<TagLabelBean.TagItem?>(lists[position * 5], lists[position * 5 + 1], lists[position * 5 + 2], null, null)
            } else if ((position + 1) * 5 - lists.size == 1) {
                arrayOf<TagLabelBean.TagItem?>(lists[position * 5], lists[position * 5 + 1], lists[position * 5 + 2], lists[position * 5 + 3], null)
            } else {
                arrayOf<TagLabelBean.TagItem?>(lists[position * 5], lists[position * 5 + 1], lists[position * 5 + 2], lists[position * 5 + 3], lists[position * 5 + 4])
            }
        }

        override fun getCount(): Int {
            // Same ceiling as the height calculation. An empty list gives 0 rows.
            return if (lists.size % 5 == 0) lists.size / 5 else lists.size / 5 + 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItem(position: Int): Any? {
            return getRowItems(position)
        }

        /**
         * A null list keeps the previous items. The given list is stored as is, not copied.
         */
        fun setItems(lists: ArrayList<TagLabelBean.TagItem>?) {
            if (lists != null) {
                this.lists = lists
                this.notifyDataSetChanged()
            }
        }

        inner class Holder {
            var labelViews: Array<TextView?>? = null
        }
    }

    internal inner class MyClickableSpan : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            // Removes the link underline. The color comes from the separate ForegroundColorSpan.
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // The rules URL is percent-encoded so it fits as a single query value in the in-app
            // route.
            PushRouter.route(this@CreateOrModifyActivity, "wandu://h5?url=" + URLEncoder.encode(AppConstants.PUBLISH_RULE_URL, "utf-8"))
        }
    }
}
