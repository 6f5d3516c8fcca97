package com.prirenix.app000005.find;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.active.promotion.PromotionItem;
import com.prirenix.app000005.common.callback.RedToastAmbJsonResponseHandler;
import com.prirenix.app000005.common.request.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.find.bean.HideRedPacketEvent;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import platform.http.result.FailedResult;

/**
 * Receives one red packet (extras redpacket_id, redpacket_token; flag 1 when the reader's red-packet
 * icon started it) and shows what the server gives: the title, the amount and its description, or
 * the server's message when it refuses. Once received, the reader hides its icon.
 */
public class ReceiveRedPacketActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setUpPacketDialog(this);
        final TextView title = (TextView) findViewById(R.id.tv_title);
        final TextView money = (TextView) findViewById(R.id.tv_money);
        final TextView content = (TextView) findViewById(R.id.tv_content);
        final boolean fromReader = getIntent().getIntExtra("flag", 0) == 1;
        Map<String, String> params = new HashMap<>();
        params.put("redpacket_id", getIntent().getStringExtra("redpacket_id"));
        params.put("redpacket_token", getIntent().getStringExtra("redpacket_token"));
        new ApiRequest("/redpacket/receive").get(params, new RedToastAmbJsonResponseHandler<PromotionItem>() {
            @Override
            public void success(PromotionItem data) {
                title.setText(data.title);
                money.setText(data.money + data.unit);
                content.setText(data.description);
                if (fromReader) EventBus.getDefault().post(new HideRedPacketEvent());
            }

            @Override
            protected void failed(FailedResult error) {
                error.setHandled(true);
                content.setText(error.message);
            }
        });
    }

    /** The packet dialog's layout, without swipe-back, closed by its close button (the cash packet uses it too). */
    public static void setUpPacketDialog(final BaseActivity activity) {
        activity.setContentView(R.layout.activity_packet_result);
        activity.setSwipeBackEnabled(false);
        activity.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
