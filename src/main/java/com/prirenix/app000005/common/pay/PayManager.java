package com.prirenix.app000005.common.pay;

import android.app.Activity;

import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.sdk.app.PayTask;
import com.prirenix.app000005.common.callback.JsonCallback;
import com.prirenix.app000005.common.event.PayEvent;
import com.prirenix.app000005.common.request.ApiRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Pays for a price (a recharge or a membership): the backend creates the order for the price id,
 * then WeChat Pay or Alipay takes it. The result comes back as a PayEvent: WeChat's through
 * wxapi.WXPayEntryActivity, Alipay's from here.
 */
public class PayManager {
    // Payment types as the backend and the pay link name them (1: WeChat, 3: Alipay).
    private static final String TYPE_WECHAT = "1";
    private static final String TYPE_ALIPAY = "3";

    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void payByWechat(final Activity activity, long id) {
        new ApiRequest("/pay/order").get(orderParams(id, TYPE_WECHAT), new JsonCallback<WechatOrder>() {
            @Override
            public void onSuccess(WechatOrder order) {
                IWXAPI api = WXAPIFactory.createWXAPI(activity, order.appId);
                api.registerApp(order.appId);
                PayReq req = new PayReq();
                req.appId = order.appId;
                req.partnerId = order.partnerId;
                req.prepayId = order.prepayId;
                req.packageValue = order.packageValue;
                req.nonceStr = order.nonceStr;
                req.timeStamp = order.timeStamp;
                req.sign = order.sign;
                api.sendReq(req);
            }
        });
    }

    public void payByAlipay(final Activity activity, long id) {
        new ApiRequest("/pay/order").get(orderParams(id, TYPE_ALIPAY), new JsonCallback<AlipayOrder>() {
            @Override
            public void onSuccess(final AlipayOrder order) {
                // Alipay's PayTask blocks until the payment ends, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> result = new PayTask(activity).payV2(order.orderInfo, true);
                        final String status = result.get("resultStatus");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post("9000".equals(status)
                                        ? new PayEvent(PayEvent.PayChannel.ALIPAY, PayEvent.PayStatus.SUCCESS)
                                        : new PayEvent(PayEvent.PayChannel.ALIPAY, PayEvent.PayStatus.FAIL, status));
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private static Map<String, String> orderParams(long id, String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("pay_type", payType);
        return params;
    }

    /** The backend's WeChat Pay order: the fields of WeChat's PayReq. */
    public static class WechatOrder {
        @JSONField(name = "appid")
        public String appId = "";
        @JSONField(name = "partnerid")
        public String partnerId = "";
        @JSONField(name = "prepayid")
        public String prepayId = "";
        @JSONField(name = "package")
        public String packageValue = "";
        @JSONField(name = "noncestr")
        public String nonceStr = "";
        @JSONField(name = "timestamp")
        public String timeStamp = "";
        @JSONField(name = "sign")
        public String sign = "";
    }

    /** The backend's Alipay order: the signed order string that Alipay takes. */
    public static class AlipayOrder {
        @JSONField(name = "order_info")
        public String orderInfo = "";
    }
}
