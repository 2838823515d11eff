/*
 * Wraps one SharedPreferences file together with a single editor created when the file is opened.
 * Static getters open named files, and getInstance keeps one shared wrapper. The put methods only
 * stage values on that editor, and nothing is written until commit2 commits synchronously or
 * applyChanges hands the commit to a background task, so the getters do not see staged values
 * before then. Readers fall back to the given default when no preferences object is held.
 * clearEverything wipes several files plus MMKV and WebView storage.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebStorage;

import java.util.Map;
import java.util.Set;

public final class PrefsStore {


    private SharedPreferences preferences;

    /**
     * Reused across calls, so changes staged by different callers accumulate until one of them
     * commits.
     */
    private SharedPreferences.Editor editor;

    private PrefsStore() {
        super();
    }

    public static PrefsStore getAuthPrefs(Context context) {
        return openPrefs(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    public static PrefsStore getSettingsPrefs(Context context) {
        return openPrefs(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    /**
     * Clears the user, cache and auth files but not the file opened by getSettingsPrefs. Each
     * clear2 commits synchronously.
     */
    public static void clearEverything(Context context) {
        getUserPrefs(context).clear2();
        getCachePrefs(context).clear2();
        getAuthPrefs(context).clear2();
        MmkvManager.getInstance().clearAll();

        clearWebStorage();
    }

    public static PrefsStore getUserPrefs(Context context) {
        return openPrefs(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    private static void clearWebStorage() {
        // WebStorage
        WebStorage.getInstance().deleteAllData();
    }

    // Only opens the three preference files with the application context.
    public static void clearPrefs() {
        getAuthPrefs(AppHelper.getApplication());
        getUserPrefs(AppHelper.getApplication());
        getCachePrefs(AppHelper.getApplication());
    }

    public static PrefsStore getCachePrefs(Context context) {
        return openPrefs(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
    }

    private static void commitAsync(final SharedPreferences.Editor editor) {
        // commit() runs inside the posted task, so applyChanges returns before the write and
        // reports no success result.
        ThreadUtils2.postTaskQuick(new Runnable() {
            @Override
            public void run() {
                editor.commit();
            }
        });
    }

    /**
     * Returns null for a null context or when opening throws, so every static getter here can
     * return null.
     */
    public static PrefsStore openPrefs(Context context, String prefName, int mode) {
        if (context == null) {
            return null;
        }
        try {
            PrefsStore preferenceEditor = new PrefsStore();
            preferenceEditor.editor = (preferenceEditor.preferences = context.getSharedPreferences(prefName, mode)).edit();
            return preferenceEditor;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(11)
    public void putStringSet(String key,
                             Set<String> values) {
        if (editor != null) {
            editor.putStringSet(key, values);
        }
    }

    public Map<String, ?> getAll() {

        return preferences.getAll();
    }

    private static volatile PrefsStore instance;

    /**
     * Uses double-checked locking on the volatile field. The context is used only by the first
     * successful call, and a null result leaves the field null so a later call tries again.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = openPrefs(context,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> values) {
        if (preferences != null) {
            return preferences.getStringSet(key, values);
        }

        return values;
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
        }
    }

    public long getLong(String key, long defaultValue) {
        if (preferences != null) {
            return preferences.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public void applyChanges() {
        if (editor != null) {
            commitAsync(editor);
        }
    }

    /**
     * Uses a fresh editor and commits at once, so it neither waits for nor writes the values
     * staged on the shared editor.
     */
    public void remove2(String key) {
        preferences.edit().remove(key).commit();
    }

    public void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
        }
    }

    public void putFloat(String key, float value) {
        if (editor != null) {
            editor.putFloat(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
        }
    }

    public float getFloat(String key, float defaultValue) {
        if (preferences != null) {
            return preferences.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Commits on the calling thread and returns false when no editor exists.
     */
    public boolean commit2() {
        return editor != null ? editor.commit() : false;
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        if (preferences != null) {
            return preferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if (preferences != null) {
            return preferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public void clear2() {
        if (editor != null) {
            // SharedPreferences applies a clear before the puts on the same editor, so values
            // staged earlier survive this commit.
            editor.clear().commit();
        } else if (preferences != null) {
            // When no editor was held, one is created and kept, so later put calls stage on it.
            editor = preferences.edit();
            editor.clear().commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public void ensureEditor() {
        if (editor == null && preferences != null) {
            editor = preferences.edit();
        }
    }

    public boolean contains(String key) {
        // A null key returns false instead of reaching SharedPreferences.
        if (preferences != null && key != null) {
            return preferences.contains(key);
        }
        return false;
    }
}
