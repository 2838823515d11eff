package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * The scene-ad SDK's user analytics ("shence", SensorsData): events, super properties and user properties, handed
 * to the served SensorsData SDK.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the SensorsData shared instance on every call, so SensorsData must be initialised
     * before any method here is used.
     */
    private SensorsDataAPI api() {
        return SensorsDataAPI.sharedInstance();
    }

    public void track(String eventName, JSONObject properties) {
        api().track(eventName, properties);
    }

    public void registerSuperProperties(JSONObject properties) {
        api().registerSuperProperties(properties);
    }

    public void profileSet(JSONObject properties) {
        api().profileSet(properties);
    }

    public void profileSetOnce(JSONObject properties, RequestCallbacks.SuccessListener<JSONObject> listener,
                               RequestCallbacks.ErrorListener errorListener) {
        api().profileSetOnce(properties);
        // The listener hears success right after the call returns, not after anything is sent, and
        // errorListener is never called.
        if (listener != null) {
            listener.onSuccess(properties);
        }
    }

    /** Sets user properties; the listener hears once SensorsData has taken them. */
    public void uploadUserProperty(JSONObject properties, RequestCallbacks.SuccessListener<JSONObject> listener,
                                   RequestCallbacks.ErrorListener errorListener) {
        // Also reports success at once, with errorListener never called, so the only difference
        // from profileSet is the callback.
        api().profileSet(properties);
        if (listener != null) {
            listener.onSuccess(properties);
        }
    }

    public void login(String userId) {
        api().login(userId);
    }

    /** Sends the events kept so far. */
    public void flush() {
        api().flush();
    }
}
