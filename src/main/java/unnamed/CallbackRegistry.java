package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The push channel's registered status callbacks. */
public class CallbackRegistry {

    /**
     * Copy-on-write, so registering while the list is walked is allowed. Duplicates are not
     * checked, and a callback registered twice appears twice.
     */
    private static final List<BaseStatusCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void register(BaseStatusCallback callback) {
        CALLBACKS.add(callback);
    }

    /** Logs a message under a tag (CustomDialog's failed show). */
    public static void report(String tag, String message) {
        YgLog.debug(tag, message);
    }
}
