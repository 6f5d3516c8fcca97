/*
 * Shows the screen after a piece of writing is published. It displays this month's word count and
 * offers four share targets. onCreate inflates the layout, binds views in initUI, then reads the
 * WordCountShare extra in initData. Each share item sends its clicks to onClick, which debounces
 * taps and maps the view id to a SHARE_MEDIA platform. onClick then logs an analytics event and
 * passes the share model's icon, title, desc and url to ShareHelper.
 */
package com.prirenix.app000005.writer

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirenix.app000005.R
import com.prirenix.app000005.common.share.ShareHelper
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.writer.model.WordCountShare
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.bean.SHARE_MEDIA

class WriterPublishSuccess : BaseActivity(), View.OnClickListener {

    /**
     * Loaded from the intent in initData; supplies both the displayed word count and the share
     * model used by onClick.
     */
    private var publishData: WordCountShare? = null

    private var wordsText: TextView? = null
    private var finishButton: TextView? = null
    private var shareItem1: LinearLayout? = null
    private var shareItem2: LinearLayout? = null
    private var shareItem3: LinearLayout? = null
    private var shareItem4: LinearLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_success)

        // initUI must run first: initData writes into wordsText, and before binding the safe call
        // would silently skip the text.
        initUI()
        initData()
    }

    private fun initUI() {
        wordsText = findViewById(R.id.words) as TextView
        finishButton = findViewById(R.id.finish) as TextView
        shareItem1 = findViewById(R.id.item1) as LinearLayout
        shareItem2 = findViewById(R.id.item2) as LinearLayout
        shareItem3 = findViewById(R.id.item3) as LinearLayout
        shareItem4 = findViewById(R.id.item4) as LinearLayout

        finishButton?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        shareItem1?.setOnClickListener(this)
        shareItem2?.setOnClickListener(this)
        shareItem3?.setOnClickListener(this)
        shareItem4?.setOnClickListener(this)
    }

    private fun initData() {
        // The "data" extra is required; if it is missing or not a WordCountShare, the non-null
        // cast throws.
        publishData = intent.getSerializableExtra("data") as WordCountShare

        wordsText?.setText("本月已码${publishData?.wordsNum}字")
    }

    override fun onClick(v: View?) {
        val cid = v?.id

        // lastClickTime starts at construction, so early taps are dropped too; created at 1000 ms,
        // a tap at 1300 gives 300 < 500 and is ignored, while a tap at 1600 passes and resets
        // lastClickTime to 1600.
        if (System.currentTimeMillis() - lastClickTime < clickInterval) {
            return
        }
        lastClickTime = System.currentTimeMillis()

        var shareModel = publishData?.share

        // With no share model, the click does nothing and no event is logged.
        if (shareModel != null) {
            var imgUrl = shareModel.icon
            var title = shareModel.title
            var content = shareModel.desc
            var shareUrl = shareModel.url

            var sm: SHARE_MEDIA? = null
            val userAgentMap = HashMap<String, String>()
            if (cid == R.id.item1) {
                sm = SHARE_MEDIA.QQ
                userAgentMap.put("type", "QQ")
                MobclickAgent.onEvent(this, "WRITING_PUBLISH_SHARE0", userAgentMap)
            } else if (cid == R.id.item2) {
                sm = SHARE_MEDIA.QZONE
                userAgentMap.put("type", "QZONE")
                MobclickAgent.onEvent(this, "WRITING_PUBLISH_SHARE0", userAgentMap)
            } else if (cid == R.id.item3) {
                sm = SHARE_MEDIA.WEIXIN_CIRCLE
                userAgentMap.put("type", "WEIXIN_CIRCLE")
                MobclickAgent.onEvent(this, "WRITING_PUBLISH_SHARE0", userAgentMap)
            } else if (cid == R.id.item4) {
                sm = SHARE_MEDIA.WEIXIN
                userAgentMap.put("type", "WEIXIN")
                MobclickAgent.onEvent(this, "WRITING_PUBLISH_SHARE0", userAgentMap)
            }

            // sm stays null for any id other than the four items, so nothing is shared.
            if (sm != null) {
                var shareHelper = ShareHelper.getInstance()
                shareHelper.share(this, title, content, shareUrl, imgUrl, sm)
            }
        }
    }

    /**
     * 忽略间隔过短的点击
     */
    private var lastClickTime = System.currentTimeMillis()

    /**
     * Milliseconds, matched against currentTimeMillis differences; the finish button is not
     * debounced.
     */
    private val clickInterval = 500

}
