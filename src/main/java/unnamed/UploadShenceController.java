/*
 * Process-wide singleton around ShenceUploader. setUserId and upload pass straight through, and
 * uploadActivityChannel reports progress on EventBus as AdPriority events: 1 before sending, 2 on
 * success, and 3 on error.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadShenceController {
    public static final String TAG = "UploadShenceController";
    private static volatile UploadShenceController instance;

    private UploadShenceController(Context context) {
        // Keeps the application context to avoid holding an Activity, but the uploader receives
        // the context as passed.
        this.appContext = context.getApplicationContext();
        this.uploader = new ShenceUploader(context);
    }

    /**
     * Double-checked locking on a volatile field, so only the first caller's context is used.
     */
    public static UploadShenceController getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadShenceController.class) {
                if (instance == null) {
                    instance = new UploadShenceController(context);
                }
            }
        }
        return instance;
    }

    private Context appContext;
    private ShenceUploader uploader;

    public void setUserId(String userId) {
        uploader.setUserId(userId);
    }

    public void upload(String eventName, JSONObject data) {
        uploader.uploadEvent(eventName, data);
    }

    public void uploadActivityChannel(String channel) {
        // Posted before the JSON is built, so subscribers see 1 even if building fails.
        EventBus.getDefault().post(new AdPriority(1));
        try {
            JSONObject object = new JSONObject();
            object.put("activity_channel", channel);
            uploader.uploadChannel(object, response -> {
                EventBus.getDefault().post(new AdPriority(2));
            }, error -> {
                EventBus.getDefault().post(new AdPriority(3));
            });
        } catch (JSONException e) {
            YgLog.logException(TAG, e);
            e.printStackTrace();
        }
    }
}
