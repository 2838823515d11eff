/*
 * Sends two kinds of requests to the common commerce service: fire-and-forget event reports and a
 * protocol-notice lookup. URLs combine the common base URL, the service name from getFunName and
 * the request path. One shared instance is exposed through a lazily initialised holder class.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class CommerceApiClient extends BaseApiService {

    public CommerceApiClient() {
        super(SceneAdSdk.getApplication());
    }

    public static class SingletonHolder {
        /**
         * The holder class is initialised only on the first getInstance call, so the client is
         * created then, and the JVM guarantees a single instance across threads.
         */
        private static final CommerceApiClient INSTANCE = new CommerceApiClient();

        private SingletonHolder() {
        }

        public static CommerceApiClient getInstance() {
            return INSTANCE;
        }
    }

    public static CommerceApiClient getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public String getFunName() {
        return "commerce_common_service";
    }

    @Override
    public String getUrl(String url) {
        return ApiHelper.buildUrlWithRandom(ApiHelper.getCommonBaseUrl(), getFunName(), url);
    }

    /**
     * 报告Event事件
     */
    public void reportEvent(String eventName, String type, String virtualId) {
        // When reporting is disabled in the SDK config, nothing is sent and no callback runs.
        if (SceneAdSdk.getConfig().isReportDisabled()) {
            return;
        }
        String url = getUrl("/log/event/save");

        // Any exception while building or sending is printed and swallowed, so the caller gets no
        // failure signal.
        try {
            JSONObject object = new JSONObject();
            object.put("eventName", eventName);
            // An empty or null type is left out of the body rather than sent as an empty value.
            if (!TextUtils.isEmpty(type)) {
                object.put("type", type);
            }
            object.put("virtualId", virtualId);

            requestBuilder()
                    .url(url)
                    .json(object)
                    .success(response -> YgLog.debug("ygsdk_privacy", "隐私弹窗统计调用成功"))
                    .fail(error -> YgLog.debug("ygsdk_privacy", "隐私弹窗统计调用失败" + error.getMessage()))
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchProtocolNotice(final String version,
                                    final RequestCallbacks.SuccessListener<JSONObject> successListener,
                                    final RequestCallbacks.ErrorListener errorListener) {


        // An empty channel falls back to the channel id.
        String chelId = TextUtils.isEmpty(SceneAdSdk.getChannel()) ? SceneAdSdk.getChannelId() : SceneAdSdk.getChannel();
        String path = "/common/protocol/getProtocolNotice?prdId=" + SceneAdSdk.getConfig().getPrdId()
                + "&channel=" + chelId;

        // The version parameter is added only when it is non-empty; otherwise the query ends at
        // channel.
        if(!TextUtils.isEmpty(version)){
            path = path + "&version=" + version;
        }

        StringNetRequest request = (StringNetRequest) StringNetRequest
                .builder(SceneAdSdk.getApplication())
                .url(getUrl(path))
                .success(new RequestCallbacks.SuccessListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the "data" object reaches the success listener; a body that is
                            // not JSON or has no data object goes to the error listener as a
                            // generic network error.
                            JSONObject object = new JSONObject(response);
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                successListener.onResponse(data);
                                return;
                            }
                        } catch (JSONException e) {
                        }

                        errorListener.onError(new VolleyError("网络异常"));
                    }
                })
                .fail(error -> {
                    errorListener.onError(error);
                })
                .build();
        request.request();
    }
}
