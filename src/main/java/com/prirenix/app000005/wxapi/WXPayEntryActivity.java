/*
 * Receives WeChat Pay results returned to the app and turns them into EventBus PayEvents for the
 * rest of the app. onCreate and onNewIntent both pass the incoming intent to the WeChat API
 * object, which calls back onResp. Only pay responses are acted on, and each one finishes the
 * activity and posts a single WECHAT_PAY event, either SUCCESS or FAIL.
 */
package com.prirenix.app000005.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.prirenix.app000005.common.event.PayEvent;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "0");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent in step with the intent being handled when
        // the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                ToastUtils.showToast("支付成功。");
                finish();
                EventBus.getDefault().post(new PayEvent(PayEvent.PayChannel.WECHAT_PAY, PayEvent.PayStatus.SUCCESS));

            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // A user cancel closes without a toast but still posts FAIL, carrying the error
                // code as text.
                finish();
                EventBus.getDefault().post(new PayEvent(PayEvent.PayChannel.WECHAT_PAY, PayEvent.PayStatus.FAIL, resp.errCode + ""));
            } else {
                ToastUtils.showToast("支付失败，错误码：" + resp.errCode + "," + resp.errStr);
                finish();
                EventBus.getDefault().post(new PayEvent(PayEvent.PayChannel.WECHAT_PAY, PayEvent.PayStatus.FAIL, resp.errCode + ""));
            }
        }
    }
}
