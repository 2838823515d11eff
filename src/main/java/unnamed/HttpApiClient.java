/*
 * Sends JSON POST requests through one shared OkHttp client and turns each asynchronous reply into
 * either a success callback carrying the parsed JSON or an error callback carrying a
 * CommonServerError. postJson builds the body, passing it through GZEncodeUtils.aEn3 when
 * isEncrypt is set, and enqueues the call. Its callback parses the reply, reads a nested data
 * object with its status and code fields, and picks the outcome. Every outcome first goes through
 * reportSuccess or reportFailure, which forward to private log methods that return at once unless
 * FeatureFlags.isNightMode() is true. postCompressedJson is postJson with isEncrypt fixed to true.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.encode.encode24.GZEncodeUtils;
import com.syvetor.basis.net.CommonServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApiClient {


    public final static String LOG_TAG = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    /**
     * The status field of the reply's data object must equal this value, and the code field must
     * be 0, for the success listener to run; any other status goes to the error listener.
     */
    public static final int SUCCESS_CODE = 1;

    /**
     * Created on first use by getClient and then reused by every request this class sends.
     */
    private static OkHttpClient client;

    private static OkHttpClient getClient() {
        // Built lazily with a 10 second connect timeout and retry on connection failure; every
        // later call returns the same instance.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS) //设置连接超时 10s
                    .retryOnConnectionFailure(true) // 网络错误时重新尝试连接
                    .build();
        }
        return client;
    }

    public static void reportSuccess(Call call, JSONObject requestBody, JSONObject response2Json) {
        logSuccess(call, requestBody, response2Json);
    }

    /**
     * Used only for replies that parsed but whose status or code did not mark success.
     */
    public static CommonServerError createServerError(JSONObject respData, String responseString, int code) {
        return buildServerError(respData, responseString, code);
    }

    public static void reportFailure(Call call, JSONObject requestBody, Exception e) {
        logFailure(call, requestBody, e);
    }

    /**
     * 压缩编码的 post json 请求
     */
    public static Call postCompressedJson(String url, JSONObject json,
                                          RequestCallbacks.SuccessListener<JSONObject> success,
                                          RequestCallbacks.ErrorListener error) {

        return postJson(true, url, json, success, error);
    }


    public static Call postJson(final boolean isEncrypt, String url, final JSONObject json,
                                final RequestCallbacks.SuccessListener<JSONObject> success,
                                final RequestCallbacks.ErrorListener error) {
        // When json is null no body is attached, so the request keeps the builder's default GET
        // method instead of POST.
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (json != null) {
            String postBodyString = json.toString();
            MediaType mediaType = MediaType.parse(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            RequestBody requestBody;
            // With isEncrypt set, the JSON text is encoded by GZEncodeUtils.aEn3 before sending,
            // and the reply path below tries the matching aDe3.
            if (isEncrypt) {
                requestBody = RequestBody.create(GZEncodeUtils.aEn3(postBodyString), mediaType);
            } else {
                requestBody = RequestBody.create(postBodyString, mediaType);
            }
            builder.post(requestBody);
        }

        Request request = builder.build();
        final Call call = getClient().newCall(request);
        // enqueue returns at once and both callbacks run later on an OkHttp worker thread, so the
        // listeners are not called on the caller's thread.
        call.enqueue(new Callback() {

            /**
             * 网络接口调用或者网络原因导致的请求失败
             */
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection or I/O failures are logged first; the listener then gets an error
                // whose response is the exception text.
                HttpApiClient.reportFailure(call, json, e);
                if (error != null) {
                    CommonServerError localEx = new CommonServerError();
                    localEx.setResponse(e.toString());
                    error.onError(localEx);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ResponseBody body = response.body();
                // A reply without a body skips all parsing and takes the else branch at the end,
                // which reports a fixed message.
                if (body != null) {
                    // These locals keep their defaults when parsing stops early, and the branches
                    // below use them to tell how far parsing got.
                    JSONObject response2Json = null; // 返回的json体，可能解析的时候格式异常导致无法解析
                    int status = 0; // data 节点中的状态码
                    int dataCode = 0; // 数据级别的返回码
                    JSONObject data = null; // data节点
                    CommonServerError serverError = null; // 解析异常时构建
                    Exception catchEx = null;

                    try {
                        // 编排下字符串，判断是否该做解压缩
                        String responseString = body.string();


                        // An encoded request may get either a plain or an encoded reply. Text that
                        // starts and ends with the two decoded markers is parsed directly;
                        // otherwise aDe3 output is parsed, and if that is not valid JSON, the raw
                        // text is parsed instead.
                        if (isEncrypt) {
                            if (responseString.startsWith(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}))
                                    && responseString.endsWith(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}))) {
                                response2Json = new JSONObject(responseString);
                            } else {
                                // 解码失败时按原文解析
                                try {
                                    response2Json = new JSONObject(GZEncodeUtils.aDe3(responseString));
                                } catch (JSONException e) {
                                    // If this fallback parse also fails, the JSONException escapes
                                    // to the outer catch.
                                    response2Json = new JSONObject(responseString);
                                }
                            }
                        } else {
                            response2Json = new JSONObject(responseString);
                        }
                        // getJSONObject throws when the data key is missing or is not an object,
                        // which sends the reply down the parse-error path even though
                        // response2Json is already set.
                        data = response2Json.getJSONObject(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));

                        // optInt yields 0 for a missing status, so a reply without one never
                        // matches SUCCESS_CODE.
                        status = data.optInt(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}));
                        // A missing code reads as 0, so its absence does not block success.
                        dataCode = data.optInt(StringDecoder.decode(new byte[]{},
                                new byte[]{}), 0);
                    } catch (Exception ex) {
                        catchEx = ex;
                    }
                    // Example: valid JSON that lacks the data object leaves response2Json set, so
                    // the message is the full reply text; text that is not JSON leaves it null, so
                    // the message is the exception's message.
                    if (catchEx != null) { // 解析异常：有返回体时带上返回体，否则带上异常信息
                        serverError = new CommonServerError();
                        if (response2Json != null) {
                            serverError.setMessage(response2Json.toString());
                        } else {
                            serverError.setMessage(catchEx.getMessage());
                        }
                    }
                    if (null != serverError) {
                        HttpApiClient.reportFailure(call, json, serverError);
                        if (null != error) {
                            error.onError(serverError);
                        }
                    } else if (status == SUCCESS_CODE && dataCode == 0) {
                        HttpApiClient.reportSuccess(call, json, response2Json);
                        if (success != null) {
                            success.onSuccess(response2Json);
                        }
                    } else {
                        // 其它情况逻辑
                        HttpApiClient.reportSuccess(call, json, response2Json);
                        if (null != error) {
                            CommonServerError localEx = HttpApiClient.createServerError(data, response2Json.toString(), status);
                            error.onError(localEx);
                        }
                    }
                } else { // 出元素的为空体了
                    // Only a fixed decoded message is set here, since there is no reply text to
                    // attach.
                    CommonServerError localEx = new CommonServerError();
                    localEx.setMessage(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}));
                    HttpApiClient.reportFailure(call, json, localEx);
                    if (error != null) {
                        error.onError(localEx);
                    }
                }
            }
        });
        return call;
    }


    private static void logSuccess(@NonNull Call call, JSONObject requestBody, JSONObject response2Json) {
        // Does nothing unless FeatureFlags.isNightMode() is true; otherwise it builds labelled
        // strings for the method, URL, request body and parsed reply.
        if (!FeatureFlags.isNightMode()){
            return;
        }
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        Request request = call.request();
        String method = StringDecoder.decode(new byte[]{},
                new byte[]{}) + request.method();

        String url = StringDecoder.decode(new byte[]{},
                new byte[]{}) + request.url();

        String reqBodyStr = StringDecoder.decode(new byte[]{},
                new byte[]{})
                + (requestBody == null ? "" : requestBody.toString());

        String aResp = StringDecoder.decode(new byte[]{},
                new byte[]{}) + response2Json;

        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    private static void logFailure(@NonNull Call call, JSONObject requestBody, Exception e) {
        // Same gate as logSuccess; the last string carries the exception's message instead of a
        // reply.
        if (!FeatureFlags.isNightMode()){
            return;
        }
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        Request request = call.request();
        String method = StringDecoder.decode(new byte[]{},
                new byte[]{}) + request.method();
        String url = StringDecoder.decode(new byte[]{},
                new byte[]{}) + request.url();


        String reqBodyStr = StringDecoder.decode(new byte[]{},
                new byte[]{})
                + (requestBody == null ? "" : requestBody.toString());

        String aResp = StringDecoder.decode(new byte[]{},
                new byte[]{}) + e.getMessage();

        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    private static CommonServerError buildServerError(JSONObject requestBody, String requestStr, int status) {
        // Despite the parameter names, requestBody holds the reply's data object and requestStr
        // holds the full reply text. optInt and optString give 0 and an empty string for missing
        // keys, and the data object is also appended to the constructor text.
        int errno = requestBody.optInt(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String errMsg = requestBody.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        CommonServerError errorModel = new CommonServerError(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + requestBody);
        errorModel.setStatus(status);
        errorModel.setErrorCode(errno);
        errorModel.setMessage(errMsg);
        errorModel.setResponse(requestStr);
        return errorModel;
    }
}
