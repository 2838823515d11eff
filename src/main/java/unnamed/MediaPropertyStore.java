/*
 * Keeps string properties in the private SharedPreferences file "media_properties" of the app that
 * AppHelper returns, behind one shared instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A persistent store of named string properties (debug and test overrides the app reads back). */
public class MediaPropertyStore {

    private static final MediaPropertyStore INSTANCE = new MediaPropertyStore();

    private MediaPropertyStore() {
    }

    public static MediaPropertyStore getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call, so nothing is read before the application is available.
     */
    private SharedPreferences prefs() {
        return AppHelper.getApplication().getSharedPreferences("media_properties", Context.MODE_PRIVATE);
    }

    public void putProperty(String key, String value) {
        // apply writes to disk in the background. A getProperty right after still sees the new
        // value from memory.
        prefs().edit().putString(key, value).apply();
    }

    public String getProperty(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /**
     * Same as getProperty.
     */
    public String getString(String key, String defaultValue) {
        return getProperty(key, defaultValue);
    }
}
