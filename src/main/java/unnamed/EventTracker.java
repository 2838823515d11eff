/*
 * Reports push notification receipt and click events to the SensorsData analytics SDK. Each public
 * method gets a base property object from buildEventProperties, adds the push fields and the
 * session id, then hands it to sendEvent, which tracks it under one fixed event name. A
 * JSONException while building is swallowed, so nothing is sent for that call.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EventTracker
 * 上报推送接口
 */
public class EventTracker {


    /**
     * Tags the event with state value 1 before adding headline, subtitle and session id.
     */
    public static void trackPushReceived(String pushHeadline, String pushSubtitle, String sessionId) {
        try {
            JSONObject props = buildEventProperties(1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pushHeadline);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pushSubtitle);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);

            sendEvent(props);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Puts the state label, its numeric value and one fixed key-value pair into a new object;
     * callers pass 1 for received and 2 for clicked.
     */
    private static JSONObject buildEventProperties(int activityStateValue, String activityState) throws JSONException {
        JSONObject props = new JSONObject();
        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityState);
        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityStateValue);
        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return props;
    }

    /**
     * Follows trackPushReceived but uses state value 2 and adds the element content before the
     * session id.
     */
    public static void trackPushClicked(String pushHeadline, String pushSubtitle, String elementContent, String sessionId) {
        try {
            JSONObject props = buildEventProperties(2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pushHeadline);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pushSubtitle);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elementContent);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);

            sendEvent(props);
        } catch (JSONException ignored) {
        }
    }

    /**
     * The event is tracked whatever the flag says; FeatureFlags.isNightMode only decides whether
     * the extra string work below runs.
     */
    private static void sendEvent(final JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        if (FeatureFlags.isNightMode()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // the formatted output is built but not used
            String pushData = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

}
