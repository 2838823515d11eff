/*
 * Each method builds a small JSON object of attribution fields and tracks it as a named event
 * through the StatManager of the SDK's application.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the attribution's requests to the SDK's statistics. */
public class RequestReporter {

    public static void logBehaviorMismatch(int behaviorType, String eventValue, boolean checked, boolean matched) {
        JSONObject data = new JSONObject();
        try {
            data.put("behavior_type", behaviorType);
            data.put("behavior_value", eventValue);
            data.put("behavior_checked", checked);
            data.put("behavior_matched", matched);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracked as attribution_behavior; the other two methods use their own event names, so
        // each kind of report is counted separately.
        StatManager.getInstance(SceneAdSdk.getApplication()).track("attribution_behavior", data);
    }

    public static void markRequested(String channel, boolean success) {
        JSONObject data = new JSONObject();
        try {
            data.put("activity_channel", channel);
            data.put("request_success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatManager.getInstance(SceneAdSdk.getApplication()).track("attribution_channel_request", data);
    }

    /**
     * Takes the channel, nature flag and attribution type from the bean; installedPackages is sent
     * as the single string it arrives as.
     */
    public static void markAttributionDone(AttributionBean bean, String installedPackages) {
        JSONObject data = new JSONObject();
        try {
            data.put("activity_channel", bean.channel);
            data.put("is_nature", bean.nature);
            data.put("attribution_type", bean.attributionType);
            data.put("installed_packages", installedPackages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatManager.getInstance(SceneAdSdk.getApplication()).track("attribution_done", data);
    }
}
