package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The default handling of a route that no launch handler took: a page route ({"param":{"htmlUrl":…}}) opens its page
 * in the system's browser; any other route is logged and dropped.
 */
public class LaunchHelper {

    public static boolean launch(Context context, String routeJson) {
        try {
            // A null or malformed route throws, and the catch below turns that into a warning and
            // false.
            JSONObject param = new JSONObject(routeJson).optJSONObject("param");
            // optString gives "" for a missing key, so a missing key, like a missing param, falls
            // through to the warning.
            String url = param == null ? null : param.optString("htmlUrl");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // This flag is required when the context is not an activity. With no app to open
                // the link, startActivity throws and false is returned.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            YgLog.logException("ygsdk_LAUNCH", e);
        }
        YgLog.warn("ygsdk_LAUNCH", "no handler for route " + routeJson);
        return false;
    }
}
