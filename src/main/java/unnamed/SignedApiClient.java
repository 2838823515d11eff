/*
 * Sends JSON POST requests through one lazily created instance built on the application context.
 * The caller's body gains a setting value, a device identity and the current time, plus a channel
 * preference in postRequest. It is then serialized, put through ByteTransformer, Base64-encoded
 * and placed as one field of a default device JSON. That outer object is wrapped by DeviceIdHelper
 * and sent as a GzipJsonRequest on the secondary host. Both post methods change the caller's
 * JSONObject in place.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class SignedApiClient extends RequestManager2 {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    private static volatile SignedApiClient INSTANCE = null;

    private SignedApiClient() {
        super(AppHelper.getApplication());
    }

    private String buildEncodedPayload(JSONObject content) {
        try {
            content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants4.settingName33);
            content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceIdHelper.buildDeviceIdentity(context));
            content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());

            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] rawBytes = content.toString().getBytes();
            // Transforms with argument 3, then Base64-encodes without line breaks so the result
            // fits in a single JSON string.
            byte[] transformed = ByteTransformer.transform(rawBytes, 3);
            return new String(Base64.encode(transformed, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return content.toString();
        }
    }

    @Override
    public String createTag() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static SignedApiClient getInstance() {
        // The unsynchronized check skips locking once the instance exists, and the inner check
        // stops two threads from both constructing it.
        if (INSTANCE == null) {
            synchronized (SignedApiClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SignedApiClient();
                }
            }
        }
        return INSTANCE;
    }

    public RequestHolder postRequest(JSONObject body, NetListeners.ResponseListener<JSONObject> listener, NetListeners.ErrorListener errorListener) throws Exception {
        String baseUrl = DeviceIdHelper.buildRequestUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());

        JSONObject payload = DeviceIdHelper.buildDefaultDeviceJson(context);
        int channel = AppSettings.getInstance().getIntPref();
        // Added before encoding, so the channel value is sent inside the encoded field and not in
        // the outer payload.
        body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);

        String encoded = buildEncodedPayload(body);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encoded);

        JSONObject signedPayload = DeviceIdHelper.wrapJsonObject(payload, FeatureFlags.isNightMode());
        GzipJsonRequest request = new GzipJsonRequest(baseUrl, signedPayload, listener, errorListener);
        request.setUseSecondaryHost(true);
        RequestQueue2.add(request);
        return RequestHolder.wrap(request);
    }

    public RequestHolder postWithTimeout(JSONObject data, NetListeners.ResponseListener<JSONObject> successListener, NetListeners.ErrorListener failureListener) throws Exception {
        String baseUrl = DeviceIdHelper.buildRequestUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), getTag(), FeatureFlags.isNightMode());

        JSONObject payload = DeviceIdHelper.buildDefaultDeviceJson(context);
        String encrypted = buildEncodedPayload(data);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encrypted);

        JSONObject signedPayload = DeviceIdHelper.wrapJsonObject(payload, FeatureFlags.isNightMode());
        GzipJsonRequest request = new GzipJsonRequest(baseUrl, signedPayload, successListener, failureListener);
        request.setUseSecondaryHost(true);
        // This path also sets a RetryPolicy of 5000, 0 and 0.0F and adds no channel preference,
        // but otherwise matches postRequest.
        request.setRetryPolicy(new RetryPolicy(5000, 0, 0.0F));
        RequestQueue2.add(request);
        return RequestHolder.wrap(request);
    }
}
