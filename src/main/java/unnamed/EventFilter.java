package unnamed;

import org.json.JSONObject;

/** Decides whether a statistics event is dropped (AdRequestFilter chains them). */
public interface EventFilter {
    /**
     * Returning true drops this event.
     */
    boolean shouldDiscard(String eventName, JSONObject data);
}
