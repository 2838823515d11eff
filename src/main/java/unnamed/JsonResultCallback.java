/*
 * Callback that reports either a JSON result or an error number with its message.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onSuccess(JSONObject data);

    void onError(int errno, String error);
}
