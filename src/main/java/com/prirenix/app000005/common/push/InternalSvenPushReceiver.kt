/*
 * Observes a Bundle that holds a channel type and a Wire Message. For a silent push whose
 * PushMessage carries a non-empty extra.jump, it routes that jump through PushRouter, using the
 * current activity as the context. Every other channel type is ignored.
 */
package com.prirenix.app000005.common.push

import android.os.Bundle
import com.prirenix.app000005.common.ActivityStack
import com.squareup.wire.Message
import platform.push.protobuf.im.common.ChannelType
import platform.push.protobuf.im.common.PushMessage
import java.util.Observable
import java.util.Observer

class InternalSvenPushReceiver : Observer {
    override fun update(observable: Observable?, data: Any?) {
        // The observed data is expected to be a Bundle, carrying the channel type and the message
        // under the two keys read below.
        val bundle : Bundle? = data as Bundle
        val type : ChannelType? = bundle?.getSerializable("bundle_channel_type") as ChannelType?
        val msg :Message? = bundle?.getSerializable("bundle_channel_msg") as Message?
        type?.let {
            when (type) {
                ChannelType.SILENT_PUSH -> {
                    if(msg != null){
                        // On the silent channel, the message is treated as a PushMessage.
                        val pushMsg = msg as PushMessage
                        val jump = pushMsg.extra?.jump
                        if(jump != null && jump.isNotEmpty()){
                            //TODO 只在前台处理，后台被杀不处理
                            val context = ActivityStack.currentActivity()
                            context?.let {
                                PushRouter.route(context!!, jump, null, true)
                            }
                        }
                    }
                }
            }
        }
    }
}
