/*
 * Handles Getui push callbacks. For a pass-through message, it brings HomeActivity forward when
 * the app is not in front, hands the payload's "schema" to PushRouter, and sends a Umeng
 * "GETUI_PUSH_OPEN" event tagged with the schema's host and the message id. When a client id
 * arrives, it is stored in AppConstants and PushInit.start is called. The service-pid,
 * online-state and command-result callbacks are left empty.
 */
package com.prirenix.app000005.common.push

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.fastjson.JSON
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.prirenix.app000005.HomeActivity
import com.prirenix.app000005.common.AppConstants
import com.prirenix.app000005.common.PushInit
import com.prirenix.app000005.common.utils.UrlParser
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
class IgIntentService : GTIntentService() {

    override fun onReceiveServicePid(context: Context, pid: Int) {}

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {

        //如果应用没在前台，启动主页面
        if (!isTopActivy(context)) {
            val mainIntent = Intent(context, HomeActivity::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(mainIntent)
        }

        // The payload bytes are decoded with the platform default charset and parsed as a JSON
        // object; only its "schema" and "msg_id" fields are read.
        val json = String(msg.payload)
        val data = JSON.parseObject(json)

        PushRouter.route(context,data.getString("schema"))

        val par = HashMap<String, String>()
        val url = UrlParser.parse(data.getString("schema"))
        // The schema's host picks the event name. For example, a schema whose host is "h5" gives
        // NAME = PUSH_H5_OPEN. Any other host leaves NAME unset, but the event is still sent with
        // PUSH_ID.
        when(url!!.host){
            "sys_msg" -> {
                par["NAME"] = "PUSH_SYS_MSG_OPEN"
            }
            "book_detail" -> {
                par["NAME"] = "PUSH_BOOK_DETAIL_OPEN"
            }
            "h5" -> {
                par["NAME"] = "PUSH_H5_OPEN"
            }
            "comment"->{
                par["NAME"] = "PUSH_COMMENT_OPEN"
            }
        }
        par["PUSH_ID"] = data.getString("msg_id")
        MobclickAgent.onEvent(this,"GETUI_PUSH_OPEN",par)

    }

    override fun onReceiveClientId(context: Context, clientid: String) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid)
        // The client id is stored in AppConstants before PushInit.start is called.
        AppConstants.pushClientId = clientid
        PushInit.start()
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {}

    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {}

    /**
     * 判断栈顶任务的顶部 Activity 是否属于本应用
     */
    fun isTopActivy(context: Context): Boolean {
        val packageName = context.packageName
        /** 获取activity管理器  */
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        /** 获取正在运行的task的信息，1表示只获取一个  */
        val runningTaskInfos = activityManager.getRunningTasks(1) as List<ActivityManager.RunningTaskInfo>
        var cmpNameTemp: String? = null
        if (null != runningTaskInfos && runningTaskInfos.size > 0) {
            cmpNameTemp = runningTaskInfos[0].topActivity.toString()
        }
        if (null == cmpNameTemp) {
            return false
        }
        return cmpNameTemp.contains(packageName)
    }

}
