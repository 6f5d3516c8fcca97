/*
 * Reads the ShareReward passed as extra "data" and writes its amount into the dialog. When its
 * shareStatus is 1, it also shows the doubled amount and a share button; a tap on that button
 * hands the reward's share details to ShareHelper.
 */
package com.prirenix.app000005.active;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.active.promotion.ShareReward;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.find.ReceiveRedPacketActivity;

/**
 * The cash packet received (extra data: the ShareReward that /wallet/get_cash_packet gave): the
 * amount, and when the server offers it (share_status 1) the doubled amount and a button that
 * shares its share_info.
 */
public class GetCashPacketDialogActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before the
        // base setup and the dialog setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which need the dialog's views in place.
        ReceiveRedPacketActivity.setUpPacketDialog(this);
        // Final so the click listener below can read it.
        final ShareReward data = (ShareReward) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_money)).setText(data.money);
        // Only the value 1 offers doubling; any other value leaves the text and share button as
        // the dialog set them.
        if (data.shareStatus == 1) {
            ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.cash_packet_double, data.doubleMoney));
            View share = findViewById(R.id.tv_share);
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the button shares whatever shareInfo the reward
                    // carries.
                    ShareReward.ShareInfo info = data.shareInfo;
                    ShareHelper.getInstance().share(GetCashPacketDialogActivity.this, info.title, info.description, info.url, info.icon);
                }
            });
        }
    }
}
