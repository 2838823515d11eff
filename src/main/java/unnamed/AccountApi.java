/*
 * A singleton client that sends the app's account and device requests. Every public request method
 * follows the same steps. It builds a URL with DeviceIdHelper, starts from the default device JSON
 * for the inherited context, and adds its own fields. It then wraps the body, creates a
 * GzipJsonRequest, sets the secondary-host flag, adds the request to the inherited requestQueue
 * and returns a RequestHolder for it. Each method reads FeatureFlags.isNightMode() afresh at every
 * step that needs it, so that flag is not captured once per call. JSON failures surface as the
 * declared Exception before anything is queued.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi extends RequestManager2 {

    /**
     * Shared instance, created lazily by getInstance; the constructor is also public, so further
     * instances can be made directly.
     */
    private static AccountApi instance;

    /**
     * Hands the application from AppHelper to RequestManager2; the context and requestQueue that
     * every request method uses come from that base class.
     */
    public AccountApi() {
        super(AppHelper.getApplication());
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }

    /**
     * Unlike the other methods, this one wraps the caller's success listener, so the response it
     * receives carries the base id as well as the server's fields.
     */
    public RequestHolder postDeviceInfo(RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        // Looked up once and reused both for the URL and for the response field, so both see the
        // same id.
        String baseId = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode());
        String url = DeviceIdHelper.buildIdFormat(baseId, StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());
        JSONObject json = DeviceIdHelper.buildDefaultDeviceJson(context);
        int channel = AppSettings.getInstance().getIntPref();
        // Only a positive value is sent; a zero or negative setting leaves the key out of the
        // body.
        if (channel > 0) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
        }
        String token = ComponentManager.Companion.getInstance().getAccountProvider().getToken();
        // A null or empty token is left out rather than sent blank.
        if (!TextUtils.isEmpty(token)) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        }
        // Sent on every call, whatever the flag's value.
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().isFlagSet());
        // Errors go straight to errorListener; only successful responses pass through the wrapper
        // below.
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(json, FeatureFlags.isNightMode()), response -> {
            try {
                // A JSONException here is swallowed, so the caller's listener still runs, just
                // without the added id.
                response.put(StringDecoder.decode(new byte[]{}, new byte[]{}), baseId);
            } catch (JSONException ignored) {
            }
            successListener.onSuccess(response);
        }, errorListener);
        // Every request method in this class sets this flag before enqueueing.
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        return RequestHolder.wrap(request);
    }

    /**
     * updateInfo must be non-null; only its apkPath goes into the body.
     */
    public RequestHolder checkUpdate(UpdateInfo updateInfo, RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        // This method, fetchHistory, postProfile, queryList and bindAlipay build the URL from
        // getBaseUrl plus a per-endpoint string. postDeviceInfo, fetchConfig and queryStatus
        // instead use the configured id and getTag.
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(), FeatureFlags.isNightMode());
        JSONObject json = DeviceIdHelper.buildDefaultDeviceJson(context);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateInfo.apkPath);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(json, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        return RequestHolder.wrap(request);
    }

    /**
     * Sends only the default device fields, with no extra parameters.
     */
    public RequestHolder fetchHistory(RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(), FeatureFlags.isNightMode());
        JSONObject json = DeviceIdHelper.buildDefaultDeviceJson(context);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(json, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        return RequestHolder.wrap(request);
    }

    /**
     * Copies seven fields from updateInfo into the body. JSONObject.put with a null value removes
     * the key, so a null object field is simply absent rather than sent as null.
     */
    public RequestHolder postProfile(UpdateInfo updateInfo, RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(), FeatureFlags.isNightMode());
        JSONObject json = DeviceIdHelper.buildDefaultDeviceJson(context);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateInfo.appName);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateInfo.md5);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateInfo.releaseNotes);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateInfo.apkPath);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateInfo.title);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateInfo.packageName);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateInfo.updateTime);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(json, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        return RequestHolder.wrap(request);
    }

    /**
     * Same shape as fetchHistory: default device fields only, under a different endpoint string.
     */
    public RequestHolder queryList(RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(), FeatureFlags.isNightMode());
        JSONObject json = DeviceIdHelper.buildDefaultDeviceJson(context);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(json, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        return RequestHolder.wrap(request);
    }

    /**
     * authBean must be non-null; its open id and user id are added to the default device fields.
     */
    public RequestHolder bindAlipay(AlipayAuthBean authBean, RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(), FeatureFlags.isNightMode());
        JSONObject json = DeviceIdHelper.buildDefaultDeviceJson(context);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authBean.aliOpenId);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authBean.aliUserId);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(json, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        return RequestHolder.wrap(request);
    }

    public RequestHolder fetchConfig(RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        // Uses the same URL scheme as postDeviceInfo, but the response reaches successListener
        // unchanged.
        String url = DeviceIdHelper.buildIdFormat(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()), StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());
        JSONObject json = DeviceIdHelper.buildDefaultDeviceJson(context);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(json, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        return RequestHolder.wrap(request);
    }

    public RequestHolder queryStatus(int status, RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdFormat(DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()), StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());
        JSONObject json = DeviceIdHelper.buildDefaultDeviceJson(context);
        // The status is sent as given, with no range check.
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(json, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        return RequestHolder.wrap(request);
    }

    /**
     * The value that buildIdWithSuffix combines with each endpoint string in the five methods that
     * use this URL scheme.
     */
    public String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Overrides the base class's tag factory with a string produced by StringDecoder.
     */
    @Override
    public String createTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
