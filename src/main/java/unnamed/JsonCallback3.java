/*
 * Callback for a call that ends either with a JSONObject or with an int error code and a message.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 接口回调
 */
public interface JsonCallback3 {
    void onSuccess(JSONObject result);
    void onFailed(int error, String e);
}
