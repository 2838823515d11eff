package unnamed;

import android.content.Context;

/**
 * The device ids kept under the app's device id key: the saved one (MMKV), a backup (shared preferences) and, in
 * debug, the one the debug tools set (shared preferences).
 */
public class DeviceIdProvider {

    public static String getSavedId(Context context, String key) {
        // Empty string, never null, when nothing is saved under the key.
        return MmkvHelper.getMmkv("device_id").decodeString(key, "");
    }

    public static String getBackupId(Context context, String key) {
        // Same key as the saved id, in a separate store; empty when absent.
        return context.getSharedPreferences("device_id_backup", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getDebugId(Context context, String key) {
        return context.getSharedPreferences("device_id_debug", Context.MODE_PRIVATE).getString(key, "");
    }
}
