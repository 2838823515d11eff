package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;

public class RequestSender extends RequestManager2 {

    private static volatile RequestSender sInstance;

    private RequestSender() {
        super(AppHelper.getApplication());
    }

    public static RequestSender getInstance() {
        if (sInstance == null) {
            synchronized (RequestSender.class) {
                if (sInstance == null) {
                    sInstance = new RequestSender();
                }
            }
        }
        return sInstance;
    }

    public RequestHolder requestWithParam(String param, RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());
        JSONObject jsonObject = DeviceIdHelper.buildDefaultDeviceJson(context);
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), param);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(jsonObject, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        RequestQueue2.add(request);
        return RequestHolder.wrap(request);
    }

    public RequestHolder requestWithPage(int page, RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String storedId = AppHelper.getOrCreateStoredId();
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());
        JSONObject jsonObject = DeviceIdHelper.buildDeviceInfoWrapper(context, false);
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), storedId);
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), page);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(jsonObject, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        RequestQueue2.add(request);
        return RequestHolder.wrap(request);
    }

    public RequestHolder requestWithDeviceInfo(RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());
        JSONObject jsonObject = DeviceIdHelper.buildDefaultDeviceJson(context);
        
        // Extra device parameters are best effort; failures are only printed
        try {
            String imei = DeviceInfo.getDeviceId(context);
            if (!TextUtils.isEmpty(imei)) {
                byte[] deviceIdBytes = ByteTransformer.transform(imei.getBytes(), 3);
                String encodedImei = new String(Base64.encode(deviceIdBytes, Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, new byte[]{}));
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encodedImei);
            }
            
            ComponentManager.Companion companion = ComponentManager.Companion;
            String androidId = companion.getInstance().getHostInternals().getAndroidId();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
            
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getOaid());
            
            companion.getInstance().getAdServiceManager().prepare();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getIdfa());
            
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getXposedClassName());
            
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().getWorkProfileName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(jsonObject, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        RequestQueue2.add(request);
        return RequestHolder.wrap(request);
    }

    /** 把 JSON 请求体按本应用的协议（GzipJsonRequest）发到备用地址 */
    public static RequestHolder send(String url, JSONObject body, NetListeners.ResponseListener<JSONObject> successListener,
                                     NetListeners.ErrorListener errorListener) {
        return send(url, body, successListener, errorListener, true);
    }

    static RequestHolder send(String url, JSONObject body, NetListeners.ResponseListener<JSONObject> successListener,
                              NetListeners.ErrorListener errorListener, boolean useSecondaryHost) {
        GzipJsonRequest request = new GzipJsonRequest(url, body,
                successListener == null ? null : successListener::onResponse,
                errorListener == null ? null : errorListener::onErrorResponse);
        request.setUseSecondaryHost(useSecondaryHost);
        RequestQueue2.add(request);
        return RequestHolder.wrap(request);
    }

    @Override
    public String createTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public RequestHolder requestBasic(RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());
        JSONObject jsonObject = DeviceIdHelper.buildDeviceInfoWrapper(context, false);
        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(jsonObject, FeatureFlags.isNightMode()), successListener, errorListener);
        request.setUseSecondaryHost(true);
        RequestQueue2.add(request);
        return RequestHolder.wrap(request);
    }
    public RequestHolder requestWithPath(RequestCallbacks.SuccessListener<JSONObject> successListener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = DeviceIdHelper.buildIdWithSuffix(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + DeviceIdHelper.getAppSuffix(AppHelper.getApplication()) + StringDecoder.decode(new byte[]{}, new byte[]{}),
                getTag(),
                FeatureFlags.isNightMode()
        );
        GzipJsonRequest request = new GzipJsonRequest(url, null, successListener, errorListener);
        request.setUseSecondaryHost(true);
        RequestQueue2.add(request);
        return RequestHolder.wrap(request);
    }
}
