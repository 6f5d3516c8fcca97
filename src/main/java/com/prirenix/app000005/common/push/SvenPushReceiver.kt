/*
 * Receives two push broadcast actions. When a notification is opened, it tracks PUSH_OPENED with
 * the push id, brings HomeActivity forward if the app is not in front, sends a Umeng "PUSH" event
 * named after the schema's host, and routes the schema through PushRouter. When a notification is
 * received, it posts an EmptyBean on the default EventBus, tracks PUSH_RECEIVED and sends the
 * matching receive event, without routing. Any other action is only logged.
 */
package com.prirenix.app000005.common.push

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.prirenix.app000005.HomeActivity
import com.prirenix.app000005.common.utils.StatsTracker
import com.prirenix.app000005.common.utils.UrlParser
import com.prirenix.app000005.personalcenter.bean.EmptyBean
import com.umeng.analytics.MobclickAgent
import de.greenrobot.event.EventBus
import java.util.HashMap

class SvenPushReceiver : BroadcastReceiver() {
    val TAG = "SvenPushReceiver"
    override fun onReceive(context: Context, intent: Intent) {
        // The extras are declared non-null, so both branches read from the bundle directly.
        val bundle: Bundle = intent.extras
        Log.d(TAG, "[SvenPushReceiver] onReceive - " + intent.action + ", extras: " + bundle?.getString("schema"))

        if ("sven.android.intent.NOTIFICATION_OPENED" == intent.action) {

            // A missing push_id is tracked as an empty string.
            val pushId: String = bundle.getString("push_id", "")
            StatsTracker.track("PUSH_OPENED", pushId)

            val schemaUrl = bundle.getString("schema")

            //如果应用没在前台，启动主页面
            if (!isTopActivy(context)) {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context.
                // HomeActivity is started before the schema is routed below.
                val mainIntent = Intent(context, HomeActivity::class.java)
                mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(mainIntent)
            }

            val urlBean = UrlParser.parse(schemaUrl)
            val par = HashMap<String, String>()
            // If the schema cannot be parsed, par stays empty and no Umeng event is sent.
            urlBean?.let {
                when(urlBean.host){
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
            }
            // An event is sent only when the host matched one of the four cases. For example, host
            // "book_detail" sends NAME = PUSH_BOOK_DETAIL_OPEN, while any other host sends
            // nothing.
            if (par.size > 0) {
                MobclickAgent.onEvent(context, "PUSH", par)
            }
            // The schema is routed even when it did not parse or its host was not recognised.
            PushRouter.route(context,schemaUrl)

        } else if ("sven.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
            // The EmptyBean is posted for every received notification, before the push id or the
            // schema is read.
            EventBus.getDefault().post(EmptyBean())

            val pushId: String = bundle.getString("push_id", "")
            StatsTracker.track("PUSH_RECEIVED", pushId)
            val schemaUrl = bundle.getString("schema")
            val urlBean = UrlParser.parse(schemaUrl)
            val par = HashMap<String, String>()
            urlBean?.let {
                // The receive names mirror the open names, ending in _RECEIVE instead of _OPEN.
                when(urlBean.host){
                    "sys_msg" -> {
                        par["NAME"] = "PUSH_SYS_MSG_RECEIVE"
                    }
                    "book_detail" -> {
                        par["NAME"] = "PUSH_BOOK_DETAIL_RECEIVE"
                    }
                    "h5" -> {
                        par["NAME"] = "PUSH_H5_RECEIVE"
                    }
                    "comment"->{
                        par["NAME"] = "PUSH_COMMENT_RECEIVE"
                    }
                }
            }
            if (par.size > 0) {
                MobclickAgent.onEvent(context, "PUSH", par)
            }

        }

    }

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
