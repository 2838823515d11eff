/*
 * Key names for Intent extras; sender and receiver must use these same constants for the values to
 * be found.
 */
package unnamed;

public interface IntentExtras {
    String EXTRA_BACK = "intent_extra_back";
    String EXTRA_CONFIG = "intent_extra_config";
    String EXTRA_CONTENT_ID = "intent_extra_content_id";
    String EXTRA_CHANNEL = "intent_extra_channel";
    String EXTRA_SESSION_ID = "intent_extra_session_id";
    String EXTRA_DATA = "intent_extra_data";
    String EXTRA_TITLE = "intent_extra_title";
}
