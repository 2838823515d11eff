/*
 * Collects a URL, parameters, listeners, HTTP method and optional retry policy through chained
 * setters. execute() then copies the parameters into a fresh body, adds the common header object,
 * and queues a Volley JsonObjectRequest on the context's shared queue.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON request to the scene-ad SDK's servers: the body is the request's parameters with the common ones under
 * "phead"; the answer goes to the success or the error listener.
 */
public class RequestBuilder {
    private final Context context;
    private String url;
    private JSONObject params;
    private RequestCallbacks.SuccessListener<JSONObject> successListener;
    private RequestCallbacks.ErrorListener errorListener;
    /**
     * POST unless setMethod is called; the value is one of Volley's Request.Method constants.
     */
    private int method = Request.Method.POST;
    private RequestListener2 retryPolicy;

    private RequestBuilder(Context context) {
        this.context = context;
    }

    public static RequestBuilder newBuilder(Context context) {
        return new RequestBuilder(context);
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setRequestParams(JSONObject params) {
        this.params = params;
        return this;
    }

    public RequestBuilder setSuccessListener(RequestCallbacks.SuccessListener<JSONObject> listener) {
        this.successListener = listener;
        return this;
    }

    public RequestBuilder setErrorListener(RequestCallbacks.ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public RequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    public RequestBuilder setRetryPolicy(RequestListener2 retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * Returns the same builder, so execute() works on it whether or not build() was called.
     */
    public RequestBuilder build() {
        return this;
    }

    public void execute() {
        JSONObject body = new JSONObject();
        try {
            if (params != null) {
                // Copying into a new object leaves the caller's params untouched when phead is
                // added; a caller's own "phead" key is replaced.
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    body.put(key, params.get(key));
                }
            }
            body.put("phead", ApiHelper.getBaseParams(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both lambdas run on Volley's delivery thread; a null listener means that outcome is
        // dropped.
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, response -> {
            if (successListener != null) {
                successListener.onSuccess(response);
            }
        }, error -> {
            if (errorListener != null) {
                errorListener.onError(error);
            }
        });
        // Without a policy the request keeps Volley's default timeout and retries.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        // Each execute builds and queues a new request, so calling it again sends another request
        // with the same settings.
        VolleyQueues.getQueue(context).add(request);
    }
}
