package unnamed;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.content.base.model.ContentConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A content statistics event: its name and properties (the content position's config, the ad, extra values), sent
 * to the app's Sensors tracking.
 */
public final class StatTracker {

    private final String name;
    private final JSONObject properties = new JSONObject();

    private StatTracker(String name) {
        this.name = name;
    }

    public static StatTracker newEvent(String name) {
        return new StatTracker(name);
    }

    /** Adds the content position's config (its source, channels, session…) to the event. */
    public StatTracker setContentConfig(ContentConfig config) {
        // A null config adds nothing.
        if (config != null) {
            try {
                // fastjson serializes the config, and every top-level field is copied into the
                // event. A field with the same key as an earlier value replaces it.
                JSONObject fields = new JSONObject(JSON.toJSONString(config));
                for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    properties.put(key, fields.get(key));
                }
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    public StatTracker setConfig(ContentConfig config) {
        return setContentConfig(config);
    }

    public StatTracker withConfig(ContentConfig config) {
        return setContentConfig(config);
    }

    public StatTracker recordEvent(ContentConfig config) {
        return setContentConfig(config);
    }

    public StatTracker withAdId(String adId) {
        return sendStatEvent("ad_id", adId);
    }

    /** Adds one value to the event. */
    public StatTracker sendStatEvent(String key, Object value) {
        // put fails on a null key or a non-finite number. The value is then dropped without any
        // error.
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public void send() {
        // Sends everything added so far; nothing is cleared afterwards.
        SensorsTracker.trackEvent(name, properties);
    }

    public void report() {
        send();
    }
}
