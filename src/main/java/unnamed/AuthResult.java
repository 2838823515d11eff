/*
 * Parses the auth answer map once in the constructor; the getters only return the fields it
 * filled.
 */
package unnamed;

import java.util.Map;

/**
 * The answer of the Alipay SDK's AuthTask.authV2: its resultStatus, and the result_code, auth_code and user_id of its
 * result (key=value pairs joined by '&'); with removeQuotes, a value's surrounding quotes are dropped.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String userId;

    /**
     * A null map leaves every field null, and a missing result leaves only resultStatus set. Each
     * pair splits at its first '=', so "a=b=c" gives the value "b=c". Pairs without '=' are
     * skipped, unknown keys are ignored, and a repeated key keeps its last value.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeQuotes) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // Strips one pair of surrounding quotes, and only from values at least two characters
            // long, so a lone quote character stays as it is.
            if (removeQuotes && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "user_id":
                    userId = value;
                    break;
                default:
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
