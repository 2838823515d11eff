/*
 * Turns a numeric type code into a decoded event name and sends it to SensorsDataAPI as a tracked
 * event. The value from getCachedVersion is added to the payload when it is positive.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker3 {
    public static void reportEvent(final int type) {
        String event = "";
        switch (type){
            case 0:
                event = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                );
                break;
            case 1:
                event = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                );
                break;
            case 2:
                event = StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                );
                break;
        }
        // A type other than 0, 1 or 2 keeps the initial empty string and returns here without
        // tracking; a decoded name that is empty returns here too.
        if (TextUtils.isEmpty(event)) {
            return;
        }

        // A JSONException from either put drops the event silently.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), event);

            int scene = DataCenter.COMPANION.getInstance().getCachedVersion();
            // Zero or a negative value leaves this field out, and the event is still sent.
            if (scene > 0) {
                json.put(StringDecoder.decode(new byte[]{},new byte[]{}), scene);
            }
            track2(json);
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Sends the payload under a single decoded event name through the shared SensorsDataAPI
     * instance.
     */
    private static void track2(final JSONObject json) {
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},new byte[]{}), json);
        if (FeatureFlags.isNightMode()) {
            StringDecoder.decode(new byte[]{},new byte[]{});
            String log = StringDecoder.decode(new byte[]{},new byte[]{}) + JsonUtils.formatJson(json.toString());
        }
    }

}
