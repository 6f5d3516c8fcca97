/*
 * Opens ReceiveRedPacketActivity with the packet id and token read from the link, and sends the
 * token as an empty string when it is absent. Although the parameters are marked nullable, a null
 * link or context stops the action with an exception from Intrinsics.throwNpe.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;
import com.prirenix.app000005.find.ReceiveRedPacketActivity;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class RedPacketAction extends BaseAction {
    @Override
    public boolean execute(@Nullable Context context, @Nullable UrlParser schema, @Nullable Bundle bundle) {
        super.execute(context, schema, bundle);
        Intent intent = new Intent(context, ReceiveRedPacketActivity.class);
        if (schema == null) {
            Intrinsics.throwNpe();
        }
        // The query key "redPacketId" maps to the extra "redpacket_id". The id is passed
        // unchecked, unlike the token.
        intent.putExtra("redpacket_id" , schema.getQueryParameter("redPacketId"));
        if (schema == null) {
            Intrinsics.throwNpe();
        }
        // Turning a null or empty token into "" means the screen always gets a non-null
        // "redpacket_token" extra.
        if (!TextUtils.isEmpty(schema.getQueryParameter("redPacketToken"))) {
            if (schema == null) {
                Intrinsics.throwNpe();
            }
            intent.putExtra("redpacket_token" , schema.getQueryParameter("redPacketToken"));
        } else {
            intent.putExtra("redpacket_token" , "");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (context == null) {
            Intrinsics.throwNpe();
        }
        context.startActivity(intent);
        return true;
    }
}
