/*
 * Registers the build's channel, version name and build version as Sensors Analytics super
 * properties, so the SDK attaches them to every event tracked afterwards.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** Tags every analytics event with the build it comes from: channel, version name and build version. */
public class AnalyticsInitializer {

    private static final AnalyticsInitializer INSTANCE = new AnalyticsInitializer();

    public static AnalyticsInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Call once the Sensors SDK is set up; if a put throws JSONException, nothing is registered
     * and the error is only printed.
     */
    public void init(String channel, String versionName, String buildVersion) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("channel", channel);
            properties.put("version_name", versionName);
            properties.put("build_version", buildVersion);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
