// Stand-in for the AliPay SDK's pay entry (com.alipay.sdk.app.PayTask), called members only. There is
// no AliPay here to take a payment, so every order answers unpaid: resultStatus 4000 (not paid).
// TEST-ONLY: paidForTests makes it answer 9000 (paid); only test code sets it, the app never does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-only switch for the paid branch; never set outside the tests. */
    public static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = paidForTests;
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "" : "订单支付失败");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
