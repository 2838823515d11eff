/*
 * Static helpers that start other activities from a Context or Activity, turning any exception
 * from the start call into a printed stack trace and a false result instead of a crash. Callers
 * pass a URI string, a package name or a ready Intent. openScheme builds a URI from a decoded
 * prefix plus the given text. openUrlOrFallback first tries a decoded URL and calls openScheme
 * only when that start fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * 外部应用启动辅助工具。
 * 用于打开特定 URI、应用包或通过 Intent 进行跳转。
 */
public class IntentLauncher {

    /**
     * 打开默认 URI，失败时回退到 openScheme
     */
    public static void openUrlOrFallback(Context context) {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
        // startIntent returns false when startActivity throws, for instance when no activity can
        // handle the URI, and only that case triggers the fallback.
        if (!startIntent(context, intent)) {
            // 直接打开失败时使用回退方式
            openScheme(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 使用 URI 字符串打开外部应用。
     */
    public static boolean openUri(Context context, String uriStr) {
        // A null context, or a null or empty string (TextUtils.isEmpty treats both as empty),
        // returns false before any parsing.
        if (context == null || TextUtils.isEmpty(uriStr)) {
            return false;
        }
        Uri uri = Uri.parse(uriStr);
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return startIntent(context, intent);
        }
        return false;
    }

    /**
     * 根据包名启动外部应用。
     */
    public static boolean launchPackage(Context context, String packageName) {
        // There is no null check here: a null context or any failure while looking up or starting
        // the launch intent lands in the catch and yields false.
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void warmUp() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 将 Intent 封装进行启动
     */
    public static boolean startIntent(Context context, Intent intent) {
        // openUri, openScheme and openUrlOrFallback all start through this method, so each of
        // their failures ends here with false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在固定前缀后拼接参数生成 URI 并启动
     */
    public static boolean openScheme(Context context, String scheme) {
        // Same guard as openUri: null context or empty text gives false without building a URI.
        if (context == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The caller's text is appended raw to the prefix, so any escaping it needs must already
        // be done.
        Uri uri = Uri.parse(prefix + scheme);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntent(context, intent);
    }

    /**
     * 启动 Intent 并在 Activity 结束后获取结果。
     */
    public static boolean startIntentForResult(Activity activity, Intent intent, int requestCode) {
        // Goes through the Activity so the result comes back to its onActivityResult tagged with
        // requestCode; a failed start prints the trace and returns false.
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void preload() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static void formatAndReport(String data, String deviceId, boolean a1, boolean a2, boolean a3, boolean a4, boolean a5) {
        String formatString = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encodedData = "";
        try {
            encodedData = URLEncoder.encode(data, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 格式化结果未被使用
            String.format(formatString, encodedData, deviceId, a1, a2, a3, a4, a5);
        } catch (Exception e) {
            // Ignore
        }
    }
}
