package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The analytics' page-entry source: a route's "sa_page_enter" goes with every later event. */
public class SensorsStatistics {

    public static void setPageEnter(String pageEnter) {
        JSONObject properties = new JSONObject();
        try {
            // A null pageEnter removes the key, leaving an empty properties object.
            properties.put("sa_page_enter", pageEnter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.getInstance().registerSuperProperties(properties);
    }
}
