/*
 * Starts an in-app payment for an id taken from the link, choosing the provider from "pay_type"
 * and handing off to PayManager. Each provider needs its app installed and a context that is a
 * BaseActivity. Otherwise a toast asks the user to install that app.
 */
package com.prirenix.app000005.common.utils.jump.actionImpl;

import android.content.Context;
import android.os.Bundle;

import com.prirenix.app000005.common.pay.PayManager;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.common.utils.UrlParser;
import com.prirenix.app000005.common.utils.jump.BaseAction;

public class PayAction extends BaseAction {
    @Override
    public boolean execute(Context context, UrlParser schema, Bundle bundle) {
        super.execute(context, schema, bundle);
        // A missing id defaults to "0" and gives 0L. A non-numeric id throws NumberFormatException
        // out of execute.
        long id = Long.parseLong(schema.getQueryParameterOrDefault("id","0"));
        String type = schema.getQueryParameterOrDefault("pay_type","1");
        //支付方式( 1: weixin, 3: 支付宝 )
        if("1".equals(type)){
            // Both checks are needed because PayManager takes a BaseActivity, and the cast is only
            // made after the instanceof test passes.
            if(ShareHelper.isWechatInstalled(context)&&context instanceof BaseActivity) {
                PayManager.getInstance().payByWechat((BaseActivity)context, id);
            }else{
                ToastUtils.showToast("请安装微信后再使用微信支付。");
            }

        }else if("3".equals(type)){
            if(ShareHelper.isAlipayInstalled(context)&&context instanceof BaseActivity) {
                PayManager.getInstance().payByAlipay((BaseActivity)context, id);
            }else{
                ToastUtils.showToast("请安装支付宝客户端再使用支付宝支付。");
            }
        }
        // Returns true for every pay_type, including values other than "1" and "3" that start no
        // payment.
        return true;
    }
}
