/*
 * Forwards analytics events to the component stat service, but only when the event id appears in
 * the fixed allowedEvents list; every other id is dropped silently.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EventFilterListener implements EventListener2 {

    private static final List<String> allowedEvents = Arrays.asList();

    @Override
    public void onEvent(Context context, String eventId, JSONObject params) {
        if (allowedEvents.contains(eventId)) {
            ComponentManager.Companion.getInstance()
                    .getStatService()
                    .trackEvent(eventId, params);
        }
    }
}
