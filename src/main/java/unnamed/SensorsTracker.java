/*
 * Wraps the analytics SDK behind static helpers. init configures and starts the SDK, registers
 * app-wide super properties, then sends device profile data and an install event. Profile writes
 * go through setProfile, which adds the current time and picks set-once or overwrite behaviour. No
 * state is kept here; all of it lives in the SDK's shared instance that init starts.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {
    /**
     * The event is sent first and always; the night-mode branch runs after it, and any
     * JSONException there is swallowed, so that branch cannot affect what was tracked.
     */
    public static void trackEvent(String eventName, JSONObject jSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, jSONObject);
        if (FeatureFlags.isNightMode()) {
            try {
                // builds a formatted copy of the tracked event; the result is not used
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
                jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                JsonUtils.formatJson(jSONObject2.toString());
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Sends two profile updates from separate try blocks, so a JSONException while building the
     * first does not stop the second.
     */
    public static void reportDeviceInfo(Context context) {
        String customChannel = ComponentManager.Companion.getInstance().getAppProvider().getCustomChannel();
        String channel = ChannelUtils.getChannel(context);
        // isEmpty treats null and empty alike: with no custom channel and a channel A, both
        // channel fields carry A.
        if (TextUtils.isEmpty(customChannel)) {
            customChannel = channel;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants4.productId);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants4.productName);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), customChannel);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants4.versionName);
            // Set-once keeps the first values the profile received, so later runs do not replace
            // product, channel or version.
            setProfile(jSONObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfo.readMetaData(context, context.getPackageName()));
            jSONObject2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ReflectiveFlagReader.isEnabledByReflection());
            // Plain set overwrites, so the meta-data value and reflection flag always reflect the
            // latest run.
            setProfile(jSONObject2, false);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Goes through set-once, so a later call with a different value leaves the stored one as it
     * was.
     */
    public static void reportProfile(String landMark) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), landMark);
            setProfile(jSONObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showWebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    /**
     * Adds a timestamp key to the caller's own object before sending it; a null object sends
     * nothing.
     */
    public static void setProfile(JSONObject jSONObject, boolean setOnce) {
        if (jSONObject == null) {
            return;
        }
        try {
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtil.formatNowDateTime());
            // A JSONException from adding the timestamp skips both sends.
            if (setOnce) {
                SensorsDataAPI.sharedInstance().profileSetOnce(jSONObject);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // true when the product id equals one of two known values
    private static boolean isTargetChannel() {
        String str = AppConstants4.productId;
        // The hash check is a cheap precheck; equals still confirms the match, since different
        // strings can share a hash code. Index 0 or 1 means one of the two values matched, and -1
        // means neither.
        int hashCode = str.hashCode();
        int i;
        if (hashCode != 1597327688) {
            if (hashCode == 1597329609 && str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                i = 1;
            } else {
                i = -1;
            }
        } else if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            i = 0;
        } else {
            i = -1;
        }
        return i == 0 || i == 1;
    }

    public static void trackInstall() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void init(Application application) {
        String configuredId = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode());
        // Any configured id other than the default selects the first server URL, and the default
        // id selects the second.
        String serverUrl = !AppConstants4.defaultConfiguredId.equals(configuredId) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        SAConfigOptions sAConfigOptions = new SAConfigOptions(serverUrl);
        sAConfigOptions.setAutoTrackEventType(3).enableLog(FeatureFlags.isNightMode());
        // Without the secondary flag, the SDK still starts but with data collection disabled.
        if (!AppSettings.getInstance().isSecondaryFlagSet()) {
            sAConfigOptions.disableDataCollect();
        }
        // This must come before the sharedInstance calls below, which rely on the instance this
        // starts.
        SensorsDataAPI.startWithConfigOptions(application, sAConfigOptions);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants4.productId);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelUtils.getChannel(application));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppInfo.readMetaData(application, application.getPackageName()));
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants4.versionName);
            jSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            // The SDK attaches super properties to later events; a failure while building them is
            // ignored, so init still reports the profile and the install.
            SensorsDataAPI.sharedInstance().registerSuperProperties(jSONObject);
        } catch (Exception ignored) {
        }
        reportDeviceInfo(application);
        trackInstall();
    }

    /**
     * Has no body; calling it does nothing.
     */
    public static void reserved() {
    }
}
