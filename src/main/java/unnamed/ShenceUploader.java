/*
 * Each method forwards to the shared Analytics instance: events go to track, the channel object
 * goes to uploadUserProperty with its listeners, and the user id goes to login.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Uploads the SDK's events and the attributed channel to its analytics (Analytics). */
public class ShenceUploader {

    public ShenceUploader(Context context) {
    }

    public void uploadEvent(String eventName, JSONObject data) {
        Analytics.getInstance().track(eventName, data);
    }

    public void uploadChannel(JSONObject channel, RequestCallbacks.SuccessListener<JSONObject> listener,
                              RequestCallbacks.ErrorListener errorListener) {
        Analytics.getInstance().uploadUserProperty(channel, listener, errorListener);
    }

    public void setUserId(String userId) {
        Analytics.getInstance().login(userId);
    }
}
