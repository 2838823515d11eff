/*
 * A contract for handlers that run a named action with JSON parameters, report through a callback
 * in execute and executeAsync variants, and expose a header map.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface PluginHandler {
    void execute(Context context, String action, JSONObject params, ResultCallback3 callback);
    void executeAsync(Context context, String action, JSONObject params, ResultCallback3 callback);
    Map<String, String> getHeaders();
}
