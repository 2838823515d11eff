/*
 * Wraps a named SharedPreferences file with typed getters and setters plus JSON helpers, and keeps
 * one wrapper per file name in a static map so repeated lookups share it. getDefault and
 * getInstance both use the default file name and differ only in where the Context comes from. The
 * put methods write asynchronously with apply, while remove uses commit and reports whether the
 * write succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductConfigStore {
    public static final String BIG_RED_PACKET_DATA_KEY = "key_big_red_packet_data";
    public static final String FIRST_LOAD_TASK_TAB_KEY = "first_load_task_tab";
    public static final String HAD_TRY_SHOW_BIG_RED_PACKET_KEY = "key_had_try_show_big_red_packet";
    public static final String HAD_UPGRADE_HISTORY_KEY = "key_had_upgrade_history_data";
    public static final String HAD_UPLOAD_INVITE_CODE_KEY = "key_had_upload_invite_code";
    public static final String INIT_SETTINGS_KEY = "init_settings";
    public static final String INVITE_CODE_CACHE_KEY = "key_invite_code_cache";
    public static final String NEXT_PROFIT_REMIND_TIME_KEY = "key_next_profit_remind_time";
    public static final String TEST_JS_BRIDGE_CACHE_KEY = "key_test_js_bridge_cache";
    private static final String PREFS_FILE_NAME = "luckycat_product_configs.prefs";
    /**
     * Keyed by preferences file name; entries are never removed, so each wrapper lives as long as
     * the class.
     */
    private static Map<String, ProductConfigStore> instances = new HashMap();
    private SharedPreferences prefs = null;

    private ProductConfigStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, 0);
    }

    public static ProductConfigStore getDefault() {
        return getInstanceByName(AppContext2.getContext(), PREFS_FILE_NAME);
    }

    public static ProductConfigStore getInstanceByName(Context context, String name) {
        // On a miss the map is read again under the class lock, so two callers creating the same
        // name end with one stored instance; only the first caller's Context is used for a given
        // name.
        ProductConfigStore instance = instances.get(name);
        if (instance == null) {
            synchronized (ProductConfigStore.class) {
                instance = instances.get(name);
                if (instance == null) {
                    instance = new ProductConfigStore(context, name);
                    instances.put(name, instance);
                }
            }
        }
        return instance;
    }

    public static ProductConfigStore getInstance(Context context) {
        return getInstanceByName(context, PREFS_FILE_NAME);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public JSONObject getJsonObject(String key, JSONObject def) {
        // Returns def both when the key is missing or empty and when the stored text is not valid
        // JSON, so callers cannot tell these cases apart.
        String jsonStr = getString(key, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                return jsonObject;
            } catch (JSONException e) {
                return def;
            }
        }
        return def;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * def is unboxed before the lookup, so a null default throws even when the key exists.
     */
    public boolean getBoolean(String key, Boolean def) {
        return this.prefs.getBoolean(key, def.booleanValue());
    }

    public float getFloat(String key, float def) {
        return this.prefs.getFloat(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int def) {
        return this.prefs.getInt(key, def);
    }

    /**
     * Unlike the put methods this writes synchronously with commit and returns its success flag.
     */
    public boolean remove(String key) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return this.prefs.getStringSet(key, def);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public String getString(String key, String def) {
        return this.prefs.getString(key, def);
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    public void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public long getLong(String key, long def) {
        return this.prefs.getLong(key, def);
    }

    public void putJson(String key, JSONObject object) {
        // Stores the JSON as its string form, which getJsonObject parses back; a null object
        // throws here.
        putString(key, object.toString());
    }
}
