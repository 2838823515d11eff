package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Hears the SDK's statistics events (the app's third-party statistics class). */
public interface EventListener2 {
    /**
     * Called with the event's id and its properties.
     */
    void onEvent(Context context, String eventId, JSONObject params);
}
