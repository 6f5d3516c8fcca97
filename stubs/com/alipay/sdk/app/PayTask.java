/*
 * Stands in for Alipay's payment SDK (com.alipay.sdk.app.PayTask): a plain stand-in for a payment
 * app. No payment is made: payV2 answers with the status set by setResultStatus, which is "6001"
 * (the payment was not completed) unless a test's own call sets another one.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status that payV2 answers with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
