package unnamed;

import java.util.UUID;

/** Makes the id that ties a content page's events together. */
public final class EventBinder {

    private EventBinder() {
    }

    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }
}
