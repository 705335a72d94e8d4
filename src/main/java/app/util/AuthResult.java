package app.util;

import java.util.Map;

/**
 * 授权结果: the map that the Alipay auth task hands back. Its "result" is a list of key=value pairs
 * joined by '&', among them result_code.
 */
public class AuthResult {
    private final String resultStatus;
    private String resultCode;

    /**
     * @param removeQuotes strip the double quotes that wrap each value inside "result"
     */
    public AuthResult(Map<String, String> rawResult, boolean removeQuotes) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals("result_code")) {
                String value = pair.substring(equals + 1);
                if (removeQuotes && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                resultCode = value;
            }
        }
    }

    /**
     * "9000" means the request went through.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * "200" means the user granted the authorisation.
     */
    public String getResultCode() {
        return resultCode;
    }
}
