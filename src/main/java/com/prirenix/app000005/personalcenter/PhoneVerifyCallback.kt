/*
 * Response handler for SMS code requests; success does nothing, and other handling is inherited.
 */
package com.prirenix.app000005.personalcenter

import com.prirenix.app000005.common.httpbase.RedToastSimpleJsonResponseHandler

/**
 * 发送手机验证码回调
 */
class PhoneVerifyCallback : RedToastSimpleJsonResponseHandler() {

    override fun success() {
        // 发送短信验证码成功
    }
}
