/*
 * Claims a cash packet. It sends packet_id and pieces_id from the link to the wallet endpoint, and
 * when a reward comes back it opens the packet dialog screen with both ids and the reward. The
 * request completes asynchronously, so execute finishes before the dialog can appear.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import com.prirenix.app000005.active.GetCashPacketDialogActivity;
import com.prirenix.app000005.active.promotion.ShareReward;
import com.prirenix.app000005.common.callback.JsonCallback;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 领取现金红包
 */
public final class GetCashPacketAction extends BaseAction {
    @Override
    public boolean execute(@NotNull final Context context, @NotNull UrlParser urlParser, @NotNull Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(urlParser, "schema");
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        super.execute(context, urlParser, bundle);
        String str = urlParser.getQueryParameter("packet_id");

        // A null packet id becomes an empty string, so the request parameter and the intent extra
        // are never null.
        if (str == null) str = "";

        // Final copies let the anonymous callback capture the ids after reassignment.
        final String packet_id = str;

        // The query key is pieces_id, the same key used for the request parameter and the extra.
        String piece_id = urlParser.getQueryParameter("pieces_id");

        if (piece_id == null) piece_id = "";

        final String pieces_id = piece_id;

        HashMap<String, String> params = new HashMap<>();

        params.put("packet_id", packet_id);

        params.put("pieces_id", pieces_id);

        // The response is parsed as a ShareReward and handed to success. Only that path opens the
        // dialog, so nothing is shown unless success is called.
        new ApiRequest("/wallet/get_cash_packet").get(params, new JsonCallback<ShareReward>() {
            @Override
            public void success(@NotNull ShareReward data) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                Intent intent = new Intent(context, GetCashPacketDialogActivity.class);
                intent.putExtra("packet_id", packet_id);
                intent.putExtra("pieces_id", pieces_id);
                // The reward object itself goes into the intent, so ShareReward must be a type an
                // extra can hold, such as Parcelable or Serializable.
                intent.putExtra("data", data);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
        // True is returned right after the request is queued, not after the dialog opens, so
        // callers cannot tell from it whether the claim succeeded.
        return true;
    }
}
