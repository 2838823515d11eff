package unnamed;

import org.json.JSONObject;

/**
 * Stand-in for the client of the SDK's GM (remote config) server, which is not rebuilt: its paths stand nowhere in
 * the code. No config is fetched, so each fetch answers unsuccessful and the caller keeps its default; the time is
 * the SDK's server clock.
 */
public class ContentRequesterImpl extends ApplicationHolder implements ContentRequester {

    @Override
    public void fetchConfig(String gmKey, String gmValue, ResponseCallback callback) {
        // Answers at once, on the caller's thread, with an empty data object rather than null, so
        // callers can read it without a null check.
        callback.onResult(false, null, "GM config server not available", new JSONObject());
    }

    @Override
    public void fetchConfigGroup(String gmKey, ResponseCallback callback) {
        callback.onResult(false, null, "GM config server not available", new JSONObject());
    }

    @Override
    public long getTimestamp() {
        // Server clock, not the device clock, so a device with a wrong time still gets server
        // time.
        return ServerClock.getInstance().currentTimeMillis();
    }

    @Override
    public String getGmString() {
        // Null, not empty: callers must handle having no GM string.
        return null;
    }

    @Override
    public boolean isReady() {
        // Never ready, since no config is ever fetched.
        return false;
    }
}
