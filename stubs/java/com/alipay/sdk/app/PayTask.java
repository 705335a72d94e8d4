// Stand-in for the Alipay SDK (com.alipay.sdk.app), a billing service that is not rebuilt: every
// payment answers unpaid (resultStatus 6001, cancelled) unless a test's own call to setAnswer
// gives another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile Map<String, String> answer;
    /** The order string of the last payV2 call, for a test to read. */
    public static volatile String lastOrderInfo;

    /** For tests only: the map the next payments answer with; null restores the unpaid answer. */
    public static void setAnswer(Map<String, String> testAnswer) {
        answer = testAnswer == null ? null : new HashMap<>(testAnswer);
    }

    public PayTask(Activity activity) {
    }

    /** Answers with resultStatus, result and memo, as the payment flow would when it ends. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> given = answer;
        if (given != null) {
            return new HashMap<>(given);
        }
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", "unpaid");
        return unpaid;
    }
}
