/*
 * Sets up crash reporting from the default shared preferences. init stores the context, registers
 * this object as a preference listener and, if the enabled preference reads true, configures and
 * starts the CrashHandler singleton. startReporting sets the report URI, NOTIFICATION mode and
 * extras before installing the handler on the application context and starting it. A later change
 * of the enabled preference either starts reporting again or restores the default handler. init
 * must run first, since context and preferences stay null until then.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.basis.crashreport.ReportingInteractionMode;

public class ReportInitializer implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * These constants are produced by StringDecoder when the class loads.
     */
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String serverBaseUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String configPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sdkVersionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String userAgentKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String appIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String deviceIdKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String channelKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String reportUrlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String packageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String disableKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * A missing value reads as true, so reporting is on by default.
     */
    final private static String enabledPrefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Context context = null;
    public SharedPreferences preferences = null;

    private void startReporting() {
        Logger2.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.setReportUri(buildConfigUri());
        crashHandler.setReportMode(getInteractionMode());
        crashHandler.setExtras(createExtras());
        crashHandler.install(context.getApplicationContext());
        crashHandler.startReporting();
    }

    public String getServerUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void init(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The platform holds such listeners weakly, so this object must stay reachable for change
        // callbacks to keep arriving.
        this.preferences.registerOnSharedPreferenceChangeListener(this);
        // If getBoolean throws, for example on a non-boolean stored value, enabled stays false and
        // reporting is not started.
        boolean enabled = false;
        try {
            enabled = preferences.getBoolean(enabledPrefKey, true);
        } catch (Exception exception) {
            // do nothing
        }
        if (enabled) {
            startReporting();
        } else {
            Logger2.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    public Uri buildConfigUri() {
        // The URI joins a decoded prefix, getServerUrl() and a decoded suffix, so overriding
        // getServerUrl changes only the middle part.
        return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + getServerUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public Bundle createExtras() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (enabledPrefKey.equals(key)) {
            // Reads this.preferences rather than the argument; a read failure leaves it false and
            // restores the default handler.
            Boolean enabled = false;
            try {
                enabled = this.preferences.getBoolean(enabledPrefKey, true);
            } catch (Exception exception) {
                // do nothing
            }
            if (enabled) {
                // Each switch to true calls startReporting again, which installs and starts the
                // singleton handler once more.
                startReporting();
            } else {
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.restoreDefaultHandler();
            }
        }

    }
}
