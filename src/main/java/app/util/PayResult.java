package app.util;

import java.util.Map;

/**
 * 支付结果: the map that the Alipay pay task hands back, read by key. A missing key reads as null.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * "9000" means paid; any other code is a failure or an unfinished payment.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
