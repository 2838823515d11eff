/*
 * Sends a JSON body encoded with GZEncodeUtils.aEn3 and turns the decoded reply into either a
 * success or a CommonServerError. parseNetworkResponse decodes the bytes to text, and
 * deliverResponse then checks status fields in a nested object. Only an accepted reply reaches the
 * base delivery, whose wrapped callback parses the text again for the caller. apiPath and rawJson
 * are kept for building errors and for ExternalLogStore logs, and getUrl chooses one of two
 * prefixes.
 */
package unnamed;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体经 GZEncodeUtils 编码、响应经解码后按 JSON 处理的请求类
 * 
 * <p>该类继承自 BaseRequest，提供错误处理、重试策略和日志记录功能</p>
 */
public class GzipJsonRequest extends BaseRequest<String> {

    public static final int METHOD_POST = 1;

    private static final String DEFAULT_PREFIX = StringDecoder.decode(new byte[]{},new byte[]{});
    private String apiPath;
    private String rawJson;
    private boolean useSecondaryHost = true;

    /**
     * 构造函数
     * 
     * @param method HTTP 方法
     * @param apiPath API 路径
     * @param body 请求体参数
     * @param successListener 成功回调监听器
     * @param errorListener 错误回调监听器
     */
    public GzipJsonRequest(int method, String apiPath, JSONObject body, final RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) {
        // A null successListener drops an accepted reply silently; if the text fails to parse
        // again, errorListener gets the JSONException instead.
        super(method, apiPath, GZEncodeUtils.aEn3(body.toString()), response -> {
            if (successListener != null) {
                try {
                    successListener.onSuccess(new JSONObject(response));
                } catch (JSONException e) {
                    errorListener.onError(new VolleyError(e));
                }
            }
        }, errorListener);
        this.apiPath = apiPath;
        // Keeps the unencoded text because only the aEn3-encoded form goes to the base request.
        this.rawJson = body.toString();
        this.applyRetryPolicy();  // 应用重试策略
    }

    /**
     * 应用重试策略
     * 配置请求超时时间、重试次数和退避乘数
     */
    private void applyRetryPolicy() {
        // Passes 10000, 0 and 0.0F to RequestListener2 unchanged; both constructors reach this
        // through the main one.
        this.setRetryPolicy(new RequestListener2(10000, 0, 0.0F));
    }

    /**
     * 构造错误对象
     * 
     * @param apiPath API 路径
     * @param json 请求 JSON
     * @param response 响应对象
     * @param rawResponse 原始响应字符串
     * @param code 状态码
     * @return CommonServerError 对象
     */
    public static CommonServerError buildError(String apiPath, String json, JSONObject response, String rawResponse, int code) {
        // optInt and optString fall back to 0 and an empty string, so a reply missing these fields
        // still yields an error.
        int status = response.optInt(StringDecoder.decode(new byte[]{},new byte[]{}));
        String message = response.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
        CommonServerError error = new CommonServerError(StringDecoder.decode(new byte[]{},new byte[]{}) + response);
        // The code argument becomes the status, and the field read from response becomes the error
        // code.
        error.setStatus(code);
        error.setErrorCode(status);
        error.setMessage(message);
        error.setResponse(rawResponse);
        // Every error built here is logged with path and request body before it is returned.
        ExternalLogStore.getInstance().logEvent(apiPath, json, response);
        return error;
    }

    /**
     * 构造函数（使用默认请求方法）
     */
    public GzipJsonRequest(String apiPath, JSONObject body, final RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) {
        // Forwards -1 as the method and passes everything else to the main constructor.
        this(-1, apiPath, body, successListener, errorListener);
    }

    /**
     * 设置是否使用备用主机
     * 
     * @param useSecondaryHost 是否使用备用主机
     */
    public void setUseSecondaryHost(boolean useSecondaryHost) {
        this.useSecondaryHost = useSecondaryHost;
    }

    /**
     * 处理服务器响应
     * 
     * @param result 响应字符串
     */
    @Override
    public void deliverResponse(String result) {
        try {
            // A null result goes through this class's deliverError, so the caller receives its
            // wrapped CommonServerError rather than this VolleyError.
            if (result == null) {
                deliverError(new VolleyError(StringDecoder.decode(new byte[]{},new byte[]{})));
                return;
            }
            JSONObject object = new JSONObject(result);
            if (FeatureFlags.isNightMode()) {
                String info = String.format(StringDecoder.decode(new byte[]{},new byte[]{}), apiPath, rawJson, String.valueOf(object.toString()));
                String logtag = "\n" + info;
            }
            // getJSONObject throws when the nested object is missing, which skips delivery and the
            // large-event log and ends in the ParseError branch.
            JSONObject body = object.getJSONObject(StringDecoder.decode(new byte[]{},new byte[]{}));
            int status = body.optInt(StringDecoder.decode(new byte[]{},new byte[]{}));
            int reason = body.optInt(StringDecoder.decode(new byte[]{},new byte[]{}), 0);
            // Needs status exactly 1 and reason 0; a missing reason counts as 0, but a missing
            // status reads 0 and fails. Example: status 1 with reason 5 goes to buildError.
            if (status == 1 && reason == 0) {
                super.deliverResponse(result);
            } else {
                CommonServerError error = buildError(apiPath, rawJson, body, result, status);
                // Calling super skips the override below, so the status, code and message taken
                // from the reply are kept.
                super.deliverError(error);
            }
            // Runs after either branch, so accepted and rejected replies are both logged.
            ExternalLogStore.getInstance().logLargeEvent(apiPath, rawJson, body);
        } catch (JSONException e) {
            // Malformed JSON also goes straight to the base error path, not through the override.
            super.deliverError(new ParseError(e));
        }
    }

    /**
     * 获取请求 URL
     * 
     * @return 完整的请求 URL
     */
    @Override
    public String getUrl() {
        // useSecondaryHost starts true, so the first prefix applies until
        // setUseSecondaryHost(false).
        if (useSecondaryHost) {
            return StringDecoder.decode(new byte[]{},new byte[]{}) + getRawUrl();
        }
        return StringDecoder.decode(new byte[]{},new byte[]{}) + getRawUrl();
    }

    /**
     * 处理错误响应
     * 
     * @param error 错误对象
     */
    @Override
    public void deliverError(VolleyError error) {
        // A failed put on either key is ignored, so the error is still delivered.
        JSONObject errJson = new JSONObject();
        try {
            errJson.put(StringDecoder.decode(new byte[]{},new byte[]{}), 1);
        } catch (Exception ignore) {}
        // Adds the server body only when response bytes exist and parse as a JSON object.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                errJson.put(StringDecoder.decode(new byte[]{},new byte[]{}), new JSONObject(new String(error.networkResponse.data)));
            } catch (Exception ignore) {}
        }
        // Replaces the incoming error: the listener sees only errJson as response text, not the
        // original type or message.
        CommonServerError serverError = new CommonServerError();
        serverError.setResponse(errJson.toString());
        super.deliverError(serverError);
        // Runs after delivery and only when FeatureFlags.isNightMode() is true, writing the
        // original error's text.
        if (FeatureFlags.isNightMode()) {
            String info =  String.format(StringDecoder.decode(new byte[]{},new byte[]{}), apiPath, rawJson, error.toString());
            String logtag = "\n" + info;
            ExternalLogStore.getInstance().writeEventLog(apiPath, info);
        }
    }

    /**
     * 解析网络响应
     * 
     * @param response 网络响应
     * @return 解析后的响应对象
     */
    @Override
    public RequestCallbacks<String> parseNetworkResponse(RawResponse response) {
        try {
            // Bytes pass through DirectoryLogger.decode and then GZEncodeUtils.aDe3; the headers
            // give the cache entry.
            return RequestCallbacks.success(GZEncodeUtils.aDe3(DirectoryLogger.decode(response.data)), ResponseHeaders.parseCacheEntry(response));
        } catch (Exception e) {
            // Any exception from either decode step becomes a ParseError result.
            return RequestCallbacks.error(new ParseError(e));
        }
    }
}
