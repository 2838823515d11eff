/*
 * Turns any subclass into a JSONObject by passing the instance and its runtime class to JsonUtil.
 */
package unnamed;

import org.json.JSONObject;

public class BaseBean {

    public JSONObject toJson() {
        return JsonUtil.toJson(this, getClass());
    }
}
