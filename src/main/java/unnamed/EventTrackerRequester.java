package unnamed;

import android.content.Context;

/** Sends a pool's bid info to the config server; the position's strategy comes back to its callback. */
public class EventTrackerRequester {
    private static volatile EventTrackerRequester instance;
    private final Context context;

    private EventTrackerRequester(Context context) {
        // Keeps the application context so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static EventTrackerRequester getInstance(Context context) {
        // Double-checked on a volatile field: only one instance is ever made.
        if (instance == null) {
            synchronized (EventTrackerRequester.class) {
                if (instance == null) {
                    // Only the first caller's context counts; a null one falls back to the SDK's
                    // application.
                    instance = new EventTrackerRequester(context != null ? context : SceneAdSdk.getApplication());
                }
            }
        }
        return instance;
    }

    public void request(BidInfo bidInfo) {
        AdConfigController.getInstance(context).requestAdConfig(bidInfo);
    }
}
