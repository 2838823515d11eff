/*
 * Builds one JSON-object network request on top of RequestEngine and routes its results to
 * listeners. RequestBuilder2 writes most settings into a RequestEngine.RequestSettings and keeps
 * two JSONObject listeners of its own; build passes both to the constructor. createRequest makes a
 * Volley JsonObjectRequest whose callbacks log the exchange and call deliverSuccess or
 * deliverError. parseNetworkResponse caches the superclass result in lastResponse. On success,
 * forwardListener hands that cached object to responseListener first, then gives the delivered
 * response to successListener. Errors go only to the base class errorListener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用json的方式去请求数据
 */
public final class ApiRequest extends RequestEngine {
    /**
     * 请求成功时回调响应
     */
    private final RequestCallbacks.SuccessListener<JSONObject> successListener;
    /**
     * 请求成功时回调最近一次解析得到的结果
     */
    private final RequestCallbacks.SuccessListener<JSONObject> responseListener;
    /**
     * 最近一次解析得到的结果
     */
    private JSONObject lastResponse;

    /**
     * responseListener is filled from builder.errorListener, so the listener given to
     * setErrorListener receives parsed results, not errors.
     */
    public ApiRequest(RequestBuilder2 builder) {
        super(builder.baseBuilder);

        successListener = builder.successListener;
        responseListener = builder.errorListener;

        // The order is fixed: responseListener gets lastResponse, the object from the latest
        // parseNetworkResponse call, and then successListener gets the response Volley delivered.
        // If parseNetworkResponse never ran, lastResponse is still null when it is handed on.
        forwardListener = new RequestCallbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (responseListener != null)
                    responseListener.onSuccess(lastResponse);
                if (successListener != null)
                    successListener.onSuccess(result);
            }
        };
    }

    @Override
    public JSONObject parseNetworkResponse() {
        lastResponse = super.parseNetworkResponse();
        return lastResponse;
    }

    @Override
    public Request<?> createRequest(final String hearerStr, JSONObject data) {
        JsonObjectRequest temp = new JsonObjectRequest(method, url, data, hearerStr,
                new RequestCallbacks.SuccessListener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        deliverSuccess(hearerStr, response);
                    }
                }, new RequestCallbacks.ErrorListener() {

            @Override
            public void onError(VolleyError error) {
                deliverError(hearerStr, error);

            }
        }, headers);


        // A retry policy from the settings wins. Otherwise a new RequestListener2 built from
        // 30000, 0 and 1.0F is attached, so each request gets its own instance.
        if (retryPolicy != null) {
            temp.setRetryPolicy(retryPolicy);
        } else {
            temp.setRetryPolicy(new RequestListener2(
                    30000,
                    0,
                    1.0F));
        }

        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "============================");
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "发起请求");
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "Method:" + method);
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "RequestUrl:" + url);
        // When an array body is set it is logged in place of the object body, and a null object
        // body logs as an empty string.
        if (arrayBody != null) {
            YgLog.logLongVerbose("ygsdk_NET_REQUEST", "RequestArray:" + arrayBody.toString());
        } else {
            YgLog.logLongVerbose("ygsdk_NET_REQUEST", "RequestData:" + (body != null ? body.toString() : ""));
        }
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "hearerStr:" + hearerStr);
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "============================");

        return temp;

    }


    /**
     * After logging, the response is passed to forwardListener, which fans it out in the order set
     * up in the constructor.
     */
    private void deliverSuccess(final String hearerStr, JSONObject response) {
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "============================");
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "拿到结果");
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "Method:" + method);
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "RequestUrl:" + url);
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "RequestData:" + (body != null ? body.toString() : ""));
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "hearerStr:" + hearerStr);
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "Response:" + (response != null ? response.toString() : ""));
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "============================");

        if (forwardListener != null) {
            forwardListener.onSuccess(response);
        }
    }

    /**
     * The error message is logged (empty when error is null). Only the base class errorListener,
     * registered through setListener, is told; neither JSONObject listener runs on failure.
     */
    private void deliverError(final String hearerStr, final VolleyError error) {
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "============================");
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "拿到结果");
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "Method:" + method);
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "RequestUrl:" + url);
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "RequestData:" + (body != null ? body.toString() : ""));
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "hearerStr:" + hearerStr);
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "Response:" + (error != null ? error.getMessage() : ""));
        YgLog.logLongVerbose("ygsdk_NET_REQUEST", "============================");

        if (errorListener != null) {
            errorListener.onError(error);
        }
    }


    /**
     * Every setter except the two listener setters writes straight into baseBuilder. Each setter
     * returns this, so calls can be chained before build.
     */
    public static class RequestBuilder2 {
        private final RequestEngine.RequestSettings baseBuilder;
        private RequestCallbacks.SuccessListener<JSONObject> successListener;
        private RequestCallbacks.SuccessListener<JSONObject> errorListener;

        /**
         * The settings object comes from createSettings with the given context and is kept for the
         * builder's whole life.
         */
        public RequestBuilder2(Context context) {
            baseBuilder = createSettings(context);
        }

        /**
         * 设置请求方式
         *
         * @param method
         */
        public RequestBuilder2 setMethod(int method) {
            baseBuilder.setMethod(method);
            return this;
        }

        /**
         * 设置请求成功的回调
         *
         * @param listener
         */
        public RequestBuilder2 setSuccessListener(RequestCallbacks.SuccessListener<JSONObject> listener) {
            successListener = listener;
            return this;
        }

        /**
         * 设置接收解析结果的回调
         *
         * @param listener
         */
        public RequestBuilder2 setErrorListener(RequestCallbacks.SuccessListener<JSONObject> listener) {
            errorListener = listener;
            return this;
        }

        /**
         * 设置请求超时的时间
         *
         * @param timeout
         */
        public RequestBuilder2 setTimeout(int timeout) {
            baseBuilder.setTimeout(timeout);
            return this;
        }

        /**
         * 设置请求的重连机制
         *
         * @param retryPolicy
         */
        public RequestBuilder2 setRetryPolicy(RequestListener2 retryPolicy) {
            baseBuilder.setRetryPolicy(retryPolicy);
            return this;
        }

        /**
         * 设置请求的json数组body
         *
         * @param arrayBody
         */
        public RequestBuilder2 setArrayBody(JSONArray arrayBody) {
            baseBuilder.setArrayBody(arrayBody);
            return this;
        }

        /**
         * 设置请求body
         *
         * @param body
         */
        public RequestBuilder2 setBody(JSONObject body) {
            baseBuilder.setBody(body);
            return this;
        }


        /**
         * 设置错误回调
         *
         * @param listener
         */
        public RequestBuilder2 setListener(RequestCallbacks.ErrorListener listener) {
            baseBuilder.setListener(listener);
            return this;
        }

        /**
         * 设置TAG
         *
         * @param tag
         */
        public RequestBuilder2 setTag(String tag) {
            baseBuilder.setTag(tag);
            return this;
        }


        public ApiRequest build() {
            return new ApiRequest(this);
        }


    }
}
