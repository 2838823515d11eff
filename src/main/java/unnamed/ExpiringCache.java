/*
 * Stores strings and JsonModel objects in a private SharedPreferences file as JSON text carrying
 * an expire_ts field, and hands them back only while that time has not passed. Writers turn a
 * lifetime in milliseconds into an absolute clock time, keeping -1 as never expire. Readers parse
 * the JSON, check the time and delete the key once the entry has expired. Read failures of any
 * kind give null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExpiringCache {
    /**
     * Public and non-final, so every method null-checks it instead of relying on the constructor's
     * value still being there.
     */
    public SharedPreferences prefs;

    /**
     * Opens or creates the named preferences file in private mode; the Kotlin intrinsics throw on
     * null arguments.
     */
    public ExpiringCache(@NotNull Application applicationContext, @NotNull String spName) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(spName, "spName");
        prefs = applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }


    @Nullable
    public final String getCachedString(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");

        String result = null;
        try {
            if (prefs != null) {
                String stringData = prefs.getString(key, null);
                if (stringData != null) {
                    JSONObject json = new JSONObject(stringData);
                    // optLong gives 0 when the field is absent, which the check below treats as
                    // expired.
                    long expReward = json.optLong("expire_ts");

                    // -1 never expires; zero or any other non-positive value counts as expired;
                    // otherwise the entry lives until the clock reaches it, so a stored 61000
                    // reads fine at 60999 and is deleted at 61000.
                    boolean isExp = (expReward != -1L) && (expReward <= 0L || System.currentTimeMillis() >= expReward);
                    if (!isExp) {
                        // If data was stored as null, JSONObject.put dropped the field, so this
                        // returns an empty string rather than null.
                        result = json.optString("data");
                    } else {
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            if (editor != null) {
                                SharedPreferences.Editor removed = editor.remove(key);
                                if (removed != null) {
                                    // apply writes asynchronously, so the removal may not be on
                                    // disk yet when null is returned.
                                    removed.apply();
                                }
                            }
                        }
                    }
                }
            }

        } catch (Throwable ignore) {}

        // Null here means a missing key, an expired entry, unparsable JSON or any swallowed
        // exception.
        return result;
    }

    /**
     * expTime is a lifetime in milliseconds from now, or -1 for none; 60000 written at clock 1000
     * stores 61000, while 0 stores the current time and reads as expired at once.
     */
    public final void putCachedString(@NotNull String key, @Nullable String data, long expTime) throws JSONException {
        Intrinsics.checkNotNullParameter(key, "key");

        JSONObject json = new JSONObject();
        json.put("data", data);
        json.put("expire_ts", expTime != -1L ? expTime + System.currentTimeMillis() : -1L);

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(key, json.toString());
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }
    
    /**
     * The model's own JSON is stored with expire_ts added to the same object, replacing any field
     * of that name.
     */
    public final void putCachedModel(@NotNull String key, @NotNull JsonModel data, long expTime) throws JSONException {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(data, "data");

        JSONObject json = data.toJson();
        json.put("expire_ts", expTime != -1L ? expTime + System.currentTimeMillis() : -1L);

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(key, json.toString());
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    /**
     * Follows the same expiry and deletion rules as getCachedString, but rebuilds a model from the
     * stored object.
     */
    @Nullable
    public final <T extends JsonModel> T getCachedModel(@NotNull String key, @NotNull Class<T> clazz) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(clazz, "clazz");

        T result = null;

        try {
            if (prefs != null) {
                String stringData = prefs.getString(key, null);
                if (stringData != null) {
                    JSONObject json = new JSONObject(stringData);
                    long expReward = json.optLong("expire_ts");

                    boolean isExp = (expReward != -1L) && (expReward <= 0L || System.currentTimeMillis() >= expReward);
                    if (!isExp) {
                        // The whole object, expire_ts included, goes to fromJson; the unchecked
                        // cast relies on it returning an instance of clazz.
                        result = (T) JsonModel.Companion.fromJson(json, clazz);
                    } else {
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            if (editor != null) {
                                SharedPreferences.Editor removed = editor.remove(key);
                                if (removed != null) {
                                    removed.apply();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignore) {}

        return result;
    }
}
