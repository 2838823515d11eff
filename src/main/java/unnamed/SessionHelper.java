/*
 * Sends Sensors Analytics events built on a shared property set. buildEventProperties starts each
 * JSON with a decoded state name and a numeric state value. From DataCenter's cache it then adds
 * the user id and withdrawal balance version when present, plus the cached version when positive.
 * The public methods add their own fields and call trackEvent, which tracks the result under one
 * decoded event name.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionHelper {

    public static void trackWithdrawal(int thresholdOrder, double thresholdMoney, int withdrawalOrder) {
        try {
            // State value 4 is paired with a decoded state name, and the three withdrawal numbers
            // follow under their own keys.
            final JSONObject json = buildEventProperties(4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), thresholdOrder);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), thresholdMoney);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), withdrawalOrder);

            // Reached only if every put succeeded. A JSONException skips tracking entirely.
            trackEvent(json);
        } catch (JSONException e) {
        }
    }

    public static void trackSimpleEvent() {
        try {
            // State value 1 with no extra fields.
            final JSONObject json = buildEventProperties(1, StringDecoder.decode(new byte[]{}, new byte[]{}));

            trackEvent(json);
        } catch (JSONException e) {
        }
    }

    private static void trackEvent(JSONObject json) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        if (FeatureFlags.isNightMode()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            final String messageLabel = StringDecoder.decode(new byte[]{}, new byte[]{})
                    + JsonUtils.formatJson(json.toString());
        }
    }

    private static JSONObject buildEventProperties(int activityStateValue, String activityState) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityState);
        json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityStateValue);

        UserConfigResponse cacheCfg = DataCenter.COMPANION.getInstance().loadCachedConfig();
        // Each cached part is null-checked on its own, so a missing userInfo still lets the
        // balance version be added.
        if (cacheCfg != null) {
            if (cacheCfg.userInfo != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheCfg.userInfo.userId);
            }
            if (cacheCfg.balanceInfo != null && cacheCfg.balanceInfo.userWithdrawInfo != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cacheCfg.balanceInfo.userWithdrawInfo.balanceVersion);
            }
        }

        int cachedReadingVersion = DataCenter.COMPANION.getInstance().getCachedVersion();
        // A cached version of zero or below is left out.
        if (cachedReadingVersion > 0) {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cachedReadingVersion);
        }
        return json;
    }
}
