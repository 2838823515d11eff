/*
 * Mutable bag of request settings: URL, JSON body, headers, numeric amounts, a timeout and extra
 * JSON. Setters and getters do no validation and set no defaults, so unset object fields read as
 * null and the timeout as 0.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class RequestParams {
    private JSONObject body;
    private Map<String, String> headers;
    /**
     * Keyed by name with double values. The setter stores the caller's map itself, so later
     * changes to it show here.
     */
    private Map<String, Double> amounts;
    private int timeout;
    private JSONObject extras;
    private String url;

    public void setAmounts(Map<String, Double> amounts) {
        this.amounts = amounts;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getBody() {
        return body;
    }

    public int getTimeout() {
        return timeout;
    }

    public Map<String, Double> getAmounts() {
        return amounts;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
