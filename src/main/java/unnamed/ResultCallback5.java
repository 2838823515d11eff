/*
 * Callback that pairs a JSON result or an error message with a position.
 */
package unnamed;

import org.json.JSONObject;

public interface ResultCallback5 {
    void onSuccess(int position, JSONObject data);

    void onError(int position, String error);
}
