/*
 * Sends a JSON-object request and decides, from codes inside the response, whether callers see
 * success or a server error. Each constructor keeps the URL and the request body text for logging
 * and installs the same retry policy. parseNetworkResponse turns raw bytes into a JSONObject.
 * deliverResponse then reads a nested payload object and either passes the whole response on or
 * routes a CommonServerError built by parseServerError to the error path. Extra logging to Log
 * runs only while FeatureFlags.isNightMode() is true.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {
    /**
     * A payload code equal to this value, together with a secondary code of 0, is the only case
     * deliverResponse treats as success.
     */
    public final static int SUCCESS_CODE = 1;

    /**
     * Set by create; getUrl uses it to choose between two decoded URL prefixes.
     */
    private boolean verbose = false;

    private String url;
    /**
     * Kept only for log output; it is never null because a missing request object becomes an empty
     * one.
     */
    private String body;

    public ApiJsonRequest(String url, JSONObject jsonRequest, RequestCallbacks.SuccessListener<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.url = url;
        // The null check runs after super, so the parent still receives the original argument;
        // only the stored and logged body falls back to an empty object.
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        this.body = jsonRequest.toString();
        ResponseLogger.logResponse(jsonRequest.toString());
        initRetryPolicy();
    }

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, RequestCallbacks.SuccessListener<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        // Same empty-object fallback as the other constructor, but without logging the body.
        this.body = jsonRequest != null ? jsonRequest.toString() : new JSONObject().toString();
        initRetryPolicy();
    }


    public static ApiJsonRequest create (String url, JSONObject jsonRequest, RequestCallbacks.SuccessListener<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        ApiJsonRequest request = new ApiJsonRequest(url, jsonRequest, listener, errorListener);
        request.setVerbose(true);
        return request;
    }

    private void initRetryPolicy() {
        // Passes 10 * 1000 with zero for the other two arguments; both constructors call this, so
        // every instance gets the same policy.
        setRetryPolicy(new RequestRetryPolicy(10 * 1000, 0, 0.0F));
    }

    public static CommonServerError parseServerError(String url, String body, JSONObject jsonObject, JSONObject data, int status) {
        // optInt returns 0 when the key is missing, so a payload without this field yields code 0.
        int code = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String msg = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only code 4 shows the message to the user through MessagePresenter; every other code
        // reaches the caller only as the returned error.
        if (code == 4) {
            MessagePresenter.showMessage(AppHelper.getApplication(), msg);
        }

        CommonServerError serverError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + data.toString());
        // status is whatever the caller passes; deliverResponse passes the payload's first code,
        // while the error code here is read again from data.
        serverError.setStatus(status);
        serverError.setErrorCode(code);
        serverError.setMessage(msg);
        if (FeatureFlags.isNightMode()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + code + "   " + msg + "   " + url);
        }
        // Logged on every call, whatever the night-mode flag says.
        ExternalLogStore.getInstance().logEvent(url, body, jsonObject);
        return serverError;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        try {
            ResponseLogger.logResponse(response.toString());
            if (FeatureFlags.isNightMode()) {
                String info = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, body, response.toString());
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String logLine = '\n' + info;
            }
            // getJSONObject throws JSONException when the key is missing or not an object, and the
            // catch below turns that into a ParseError.
            JSONObject payload = response.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int code = payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int secondaryCode = payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            // Example: code 1 with secondary 0 passes the response on; code 1 with secondary 3, or
            // code 0 from a missing field, goes to the error path.
            if (code == SUCCESS_CODE && secondaryCode == 0) {
                super.deliverResponse(response);
            } else {
                // Calling super.deliverError skips this class's override, so the night-mode
                // writeEventLog step does not run for server errors.
                super.deliverError(parseServerError(url, body, response, payload, code));
            }

            if (FeatureFlags.isNightMode()) {
                // Checked after delivery, so this logging cannot change which callback ran.
                int checkedValue = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (checkedValue > 500) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + checkedValue + "   " + getInfo());
                }
            }

            // Runs after both success and server-error outcomes, but not when a JSONException
            // jumped to the catch.
            ExternalLogStore.getInstance().logLargeEvent(url, body, response);

        } catch (JSONException e) {
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }
    }


    @Override
    public String getUrl() {
        // Both branches append getPath() to a decoded prefix; only the prefix depends on verbose.
        return verbose ? (StringDecoder.decode(new byte[]{}, new byte[]{}) + getPath()) : (StringDecoder.decode(new byte[]{}, new byte[]{}) + getPath());
    }

    @Override
    public void deliverError(VolleyError error) {
        // The parent is notified first; the night-mode entry is written to ExternalLogStore
        // afterwards.
        super.deliverError(error);
        if (FeatureFlags.isNightMode()) {
            String info = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, body, error.toString());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logLine = '\n' + info;
            ExternalLogStore.getInstance().writeEventLog(url, info);
        }
    }

    @Override
    public RequestCallbacks<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = DirectoryLogger.decodeBody(response.data);
            // The cache headers come from the same response, so the parsed object and its cache
            // entry stay paired.
            return RequestCallbacks.success(new JSONObject(body), CacheHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Catching Exception means undecodable bytes or invalid JSON become an error result
            // instead of a throw.
            return RequestCallbacks.error(new ParseError(e));
        }
    }
}
