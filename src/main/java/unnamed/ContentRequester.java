package unnamed;

import org.json.JSONObject;

/** The SDK's GM (remote config) service: config values by key, and the server's time. */
public interface ContentRequester extends ApiBase {

    void fetchConfig(String gmKey, String gmValue, ResponseCallback callback);

    void fetchConfigGroup(String gmKey, ResponseCallback callback);

    /**
     * Server time, in epoch milliseconds.
     */
    long getTimestamp();

    String getGmString();

    boolean isReady();

    interface ResponseCallback {
        /**
         * When success is false, data carries no config and callers keep their defaults.
         */
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
