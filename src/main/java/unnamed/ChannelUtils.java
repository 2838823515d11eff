/*
 * Resolves the app's channel code as a numeric string and caches it in the static channelCode.
 * When FeatureFlags.isNightMode() is true, getChannel reads it from MediaPropertyStore. Otherwise
 * it asks ChannelSource, and if that gives nothing it splits the name of a matching APK zip entry
 * and keeps the second piece. Any result that fails to parse as an int is replaced by
 * defaultChannel. saveChannel stores an int in the default shared preferences under
 * channelPrefKey, and loadChannelPref reads it back with the same default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 记录渠道包渠道号
 **/
public class ChannelUtils {
    private static final String channelPrefKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Once non-empty, the non-flagged path returns this directly and skips every lookup. Being
     * public, outside writes also change what getChannel returns.
     */
    public static String channelCode;
    private static int defaultChannel = AppConstants4.settingLimit;
    /**
     * Null means the APK has not been scanned yet; after a scan it holds the last matching entry
     * name, or an empty string if none matched.
     */
    private static String channelEntryName;

    public static void saveChannel(Context context, int code) {
        // -1 is treated as "no code" and replaced by defaultChannel before saving.
        if (code == -1) {
            code = defaultChannel;
        }
        savePrefInt(context, code);
    }

    public static String getChannel(Context context) {
        if (FeatureFlags.isNightMode()) {
            channelCode = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{},
                    new byte[]{}), "");
        } else {
            if (!TextUtils.isEmpty(channelCode)) {
                return channelCode;
            }
            channelCode = ChannelSource.getChannel(context);
            if (TextUtils.isEmpty(channelCode)) {
                // The APK is scanned only the first time this is needed. The finally block there
                // leaves the field non-null, so the split below never sees null.
                if (channelEntryName == null) {
                    readChannelFromApk(context);
                }
                String[] channels = channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                channelCode = "";
                // Only the second piece is kept, so pieces [a, b, c] give b. Fewer than two pieces
                // leave an empty code, which the parse check below replaces.
                if (channels.length >= 2) {
                    channelCode = channels[1];
                }
            }
        }
        // Applies to both branches and discards the parsed number. Any failure, such as an empty,
        // null or non-numeric code, falls back to defaultChannel, so the method always returns an
        // int as a string.
        try {
            Integer.parseInt(channelCode);
        } catch (Exception e) {
            channelCode = String.valueOf(defaultChannel);
        }

        return channelCode;
    }

    private static void savePrefInt(Context context, int val) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(channelPrefKey, val);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failure.
        editor.apply();
    }

    private static int loadChannelPref(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns defaultChannel when nothing has been saved yet.
        int channelId = sharedPreferences.getInt(channelPrefKey, defaultChannel);
        return channelId;
    }

    /**
     * Synchronized so that concurrent first calls scan the zip one at a time. Every entry is
     * walked, and a later match overwrites an earlier one.
     */
    private synchronized static void readChannelFromApk(Context context) {

        ZipFile zipFile = null;
        String apkFile = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            zipFile = new ZipFile(apkFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // An entry name containing this marker ends the scan through the catch below,
                    // and any match recorded before it is kept.
                    throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                if (name.startsWith(prefix)) {
                    channelEntryName = name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs even after an exception, so callers always get a non-null name.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }
}
