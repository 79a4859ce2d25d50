// Stand-in for the Alipay payment SDK's PayTask (billing), written from this project's call in
// util/alipay/Alipay.kt. No payment can be made here: payV2 always answers unpaid, with a result
// map whose resultStatus is "4000" (payment failed) and a memo saying why. There is no way to
// make it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "payment service not available");
        return result;
    }
}
