/*
 * A client of commerce_attribution_service. requestPure posts the web and system user agents to
 * the pre-judged attribution path and hands the answer to the caller's listeners. reportBehavior
 * sends a behaviour type and value and only logs whether the request succeeded.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The attribution service's other calls: the pure pre-judged attribution, and reporting the user's behaviour back. */
public class AttributionApi extends BaseApiService {

    public AttributionApi(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return "commerce_attribution_service";
    }

    @Override
    public String getUrl(String path) {
        // Example: with host "h/" and path "/api/sdk/prejudgeNature", the URL is
        // "h/commerce_attribution_service/api/sdk/prejudgeNature?rd=<current millis>".
        return ApiHelper.buildUrlWithRandom(ApiHelper.getSdkBaseUrl(), getFunName(), path);
    }

    public void requestPure(RequestCallbacks.SuccessListener<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        // If a put fails, the request still goes out with whatever keys were added before it.
        try {
            params.put("uaWeb", DeviceInfo2.getWebViewUserAgent());
            params.put("uaHttp", DeviceInfo2.getSystemUserAgent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBuilder.newBuilder(mContext).setUrl(getUrl("/api/sdk/prejudgeNature")).setRequestParams(params)
                .setSuccessListener(listener).setErrorListener(errorListener).setMethod(1).build().execute();
    }

    public void reportBehavior(int behaviorType, String eventValue) {
        JSONObject params = new JSONObject();
        try {
            params.put("behaviorType", behaviorType);
            params.put("eventValue", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBuilder.newBuilder(mContext).setUrl(getUrl("/api/sdk/behavior")).setRequestParams(params)
                .setSuccessListener(response -> YgLog.debug("ygsdk_BEHAVIOR", "回传成功 " + behaviorType))
                .setErrorListener(error -> YgLog.error("ygsdk_BEHAVIOR", "回传失败 " + error.getMessage()))
                .setMethod(1).build().execute();
    }

    /**
     * org.json drops a key whose value is null, so only behaviorType is sent.
     */
    public void reportSimpleBehavior(int behaviorType) {
        reportBehavior(behaviorType, null);
    }
}
