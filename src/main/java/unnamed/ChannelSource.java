/*
 * Reads distribution-channel data from the app's own installed APK. Each public lookup first gets
 * the APK path from the application info, then passes that file to ChannelReader, either for a
 * ChannelInfo or for a plain key/value map. Nothing is cached, so every call reads the file again.
 * When no path can be found, the lookups return null (or the caller's default) instead of
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

public final class ChannelSource {

    private ChannelSource() {
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String path = getApkPath(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return ChannelReader.readChannelInfo(new File(path));
    }

    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Stays null if the application info is missing or if any Throwable is raised while
        // reading it, so callers only ever need to check for null or empty.
        String sourcePath = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }
            sourcePath = appInfo.sourceDir;
        } catch (Throwable e) {
            // ignore
        }
        return sourcePath;
    }

    @Nullable
    public static Map<String, String> getApkChannelMap(@NonNull Context context) {
        String path = getApkPath(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return ChannelReader.readChannelMap(new File(path));
    }

    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo info = getChannelInfo(context);
        if (info == null) {
            return defaultChannel;
        }
        return info.getChannel();
    }

    @Nullable
    public static String getChannel(@NonNull Context context) {
        // With a null default, a missing APK path and an unreadable channel both give null.
        return getChannelOrDefault(context, null);
    }

    @Nullable
    public static String getChannelFromMap(@NonNull Context context, @NonNull String key) {
        Map<String, String> map = getApkChannelMap(context);
        if (map == null) {
            return null;
        }
        // A key that is not in the map also gives null, so callers cannot tell it apart from a
        // missing map.
        return map.get(key);
    }

}
