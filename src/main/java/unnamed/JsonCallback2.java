/*
 * Callback that receives a JSON object tagged with a callback identifier.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback2 {
    void onJson(String callbackId, JSONObject data);
}
