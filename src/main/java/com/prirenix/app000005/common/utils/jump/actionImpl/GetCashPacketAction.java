package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c.Metadata;
import c.g.b.Intrinsics;
import c.g.b.Ref;

import com.prirenix.app000005.active.GetCashPacketDialogActivity;
import com.prirenix.app000005.active.promotion.ShareReward;
import com.prirenix.app000005.common.callback.JsonCallback;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

import java.io.Serializable;
import java.util.HashMap;

import org.a.a.NotNull;

/**
 * 领取现金红包
 */
@Metadata(mv = {1, 1, 1}, bv = {1, 0, 0}, k = 1, d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016\u00a8\u0006\u000b"}, d2 = {"Lcom/prirenix/app000005/common/utils/jump/actionImpl/GetCashPacketAction;", "Lcom/prirenix/app000005/common/utils/jump/BaseAction;", "()V", "execute", "", "context", "Landroid/content/Context;", "schema", "Lcom/prirenix/app000005/common/utils/Schema;", "bundle", "Landroid/os/Bundle;", "app_baseRelease"})
public final class GetCashPacketAction extends BaseAction {
    @Override
    public boolean execute(@NotNull final Context context, @NotNull UrlParser urlParser, @NotNull Bundle bundle) {
        Intrinsics.f(context, "context");
        Intrinsics.f(urlParser, "schema");
        Intrinsics.f(bundle, "bundle");
        super.execute(context, urlParser, bundle);
        final Ref.ObjectRef packet_id = new Ref.ObjectRef();

        String str = urlParser.getQueryParameter("packet_id");

        if (str == null) str = "";

        packet_id.element = str;

        final Ref.ObjectRef pieces_id = new Ref.ObjectRef();

        String piece_id = urlParser.getQueryParameter("pieces_id");

        if (piece_id == null) piece_id = "";

        pieces_id.element = piece_id;

        HashMap<String, String> params = new HashMap<>();

        params.put("packet_id", (String) packet_id.element);

        params.put("pieces_id", (String) pieces_id.element);

        new ApiRequest("/wallet/get_cash_packet").get(params, new JsonCallback<ShareReward>() {
            @Override
            public void success(@NotNull ShareReward data) {
                Intrinsics.f(data, "data");
                Intent intent = new Intent(context, GetCashPacketDialogActivity.class);
                intent.putExtra("packet_id", (String) packet_id.element);
                intent.putExtra("pieces_id", (String) pieces_id.element);
                intent.putExtra("data", (Serializable) data);
                intent.setFlags(335544320);
                context.startActivity(intent);
            }
        });
        return true;
    }
}
