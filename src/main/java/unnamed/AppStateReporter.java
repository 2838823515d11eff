/*
 * Reports single user-profile values. Each method puts one value under a decoded key into a new
 * JSONObject and passes it to SensorsTracker.setProfile with false. Exceptions are caught inside,
 * so callers get no result or error back.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStateReporter {
    public static void reportNetworkState() {
        try {
            // The restricted-environment check comes first. AppSettings decides between the other
            // two decoded statuses only when the application is not restricted.
            String status = EnvironmentDetector.isRestrictedEnvironment(AppHelper.getApplication())
                    ? StringDecoder.decode(new byte[]{}, new byte[]{})
                    : (AppSettings.getInstance().isEnabledAndAllowed() ? StringDecoder.decode(new byte[]{}, new byte[]{}) :
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            SensorsTracker.setProfile(json, false);

        } catch (Exception localException) {
        }
    }

    public static void reportString(String value) {
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            SensorsTracker.setProfile(localJSONObject, false);
        } catch (Exception localException) {
        }
    }

    /**
     * Only JSONException is caught here, so a runtime exception from decoding or setProfile
     * reaches the caller, unlike reportString.
     */
    public static void reportMessage(String message) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            SensorsTracker.setProfile(json, false);
        } catch (JSONException balanceVersion) {
        }
    }

    public static void reportBoolean(boolean always) {
        try {
            JSONObject json = new JSONObject();
            // The value is stored as a JSON boolean, not as text.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), always);
            SensorsTracker.setProfile(json, false);
        } catch (JSONException ignored) {
        }
    }

    public static void reportNonEmpty(String nodeColor) {
        // Null or empty input returns before any JSON is built, so nothing is reported.
        if (TextUtils.isEmpty(nodeColor)) return;
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nodeColor);
            SensorsTracker.setProfile(localJSONObject, false);
        } catch (Exception localException) {
        }
    }
}
