/*
 * Singleton sender that copies three RequestInfo parts into the default device JSON and wraps that
 * JSON. It sends the result as a GzipJsonRequest with secondary-host use enabled, adds it to the
 * request queue and returns a holder for it.
 */
package unnamed;

import org.json.JSONObject;

public class SignedRequest extends RequestManager2 {
    private static volatile SignedRequest instance;

    /**
     * Double-checked locking on the class, with the volatile field, ensures other threads see a
     * fully built instance.
     */
    public static SignedRequest getInstance() {
        if (null == instance) {
            synchronized (SignedRequest.class) {
                if (null == instance) {
                    instance = new SignedRequest();
                }
            }
        }
        return instance;
    }

    @Override
    public String createTag() {
        return StringDecoder.decode(new byte[]{},new byte[]{});
    }

    /**
     * The constructor is public, so instances besides the singleton can be made; each passes the
     * application to the parent.
     */
    public SignedRequest() {
        super(AppHelper.getApplication());
    }

    public RequestHolder sendSigned(RequestInfo requestInfo, RequestCallbacks.SuccessListener<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) throws Exception {

        // The night-mode flag is read here and again when wrapping, so URL building and JSON
        // wrapping could each see a different setting if it changes in between.
        String url = DeviceIdHelper.buildIdWithSuffix(StringDecoder.decode(new byte[]{},new byte[]{}), getTag(), FeatureFlags.isNightMode());

        JSONObject deviceJson = DeviceIdHelper.buildDefaultDeviceJson(context);

        // part1 to part3 go in under decoded keys; a JSONException from put leaves through the
        // throws clause before anything is queued.
        deviceJson.put(StringDecoder.decode(new byte[]{},new byte[]{}), requestInfo.part1);
        deviceJson.put(StringDecoder.decode(new byte[]{},new byte[]{}), requestInfo.part2);
        deviceJson.put(StringDecoder.decode(new byte[]{},new byte[]{}), requestInfo.part3);

        GzipJsonRequest request = new GzipJsonRequest(url, DeviceIdHelper.wrapJsonObject(deviceJson, FeatureFlags.isNightMode()), listener, errorListener);
        request.setUseSecondaryHost(true);
        requestQueue.add(request);
        // The holder wraps the request that was just queued and is returned to the caller.
        return RequestHolder.wrap(request);
    }
}
