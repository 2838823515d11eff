/*
 * Callback that receives a response as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback {

    void accept(JSONObject resp);
}
