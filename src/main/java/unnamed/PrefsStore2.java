/*
 * Wraps one named SharedPreferences file with typed get and put helpers. Mode 0 is
 * Context.MODE_PRIVATE. Every write uses its own editor and commit, which writes synchronously on
 * the calling thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore2 {
    private SharedPreferences prefs;

    public PrefsStore2(Context ctx, String storeName){
        this.prefs = ctx.getSharedPreferences(storeName, 0);
    }

    public boolean contains(final String key) {
        return prefs.contains(key);
    }

    public void putInt(final String key, final int val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public void putLong(final String key, final long val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    /**
     * Missing keys read as 0 here; the other getters return false, 0, 0.0F or an empty string. Use
     * contains to tell a stored default from an absent key.
     */
    public int getInt(final String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(final String key) {
        return prefs.getBoolean(key, false);
    }

    public long getLong(final String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * Returns commit's success flag; the put methods discard theirs.
     */
    public boolean remove(final String key){
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    public float getFloat(final String key) {
        return prefs.getFloat(key, 0.0F);
    }

    public void putString(final String key, final String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public void putFloat(final String key, final float val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, val);
        editor.commit();
    }

    /**
     * Unlike getBoolean(key), lets the caller choose the value returned for a missing key.
     */
    public boolean getBoolean(final String key, final boolean val) {
        return prefs.getBoolean(key, val);
    }

    public void putBoolean(final String key, final boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public String getString(final String key) {
        return prefs.getString(key, "");
    }
}
