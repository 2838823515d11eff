/*
 * Helpers around the Android package manager. They open another app's activity, falling back to
 * its launcher entry, and check whether a package is installed and enabled. They also read this
 * app's version name and code through AppContext2's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class PackageUtils {

    /**
     * Returns false for a null activity, an empty package name, or a package that is not installed
     * and enabled. An empty class name, or a failure starting the named activity, falls back to
     * launchApp.
     */
    public static boolean startComponent(Activity activity, String packageName, String componentClassName) {
        if (activity == null) return false;
        if (TextUtils.isEmpty(packageName)) return false;
        if (!isAppInstalled(packageName)) return false;
        if (TextUtils.isEmpty(componentClassName)) return launchApp(activity, packageName);

        Intent secondActivityIntent = new Intent();
        secondActivityIntent.setClassName(packageName, componentClassName);
        // NEW_TASK starts the target activity in its own task.
        secondActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(secondActivityIntent);
            return true;
        } catch (Throwable throwable) {
            return launchApp(activity, packageName);
        }
    }

    /**
     * Returns an empty string if this package cannot be found.
     */
    public static String getVersionName() {
        Context context = AppContext2.getContext();
        String version = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static boolean launchApp(Activity activity, String packageName) {
        if (activity == null) return false;
        if (TextUtils.isEmpty(packageName)) return false;
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            try {
                activity.startActivity(intent);
            } catch (Throwable throwable) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false without a context, for an empty name, when the lookup throws, or when the app
     * exists but is disabled.
     */
    public static boolean isAppInstalled(String packageName) {
        Context context = AppContext2.getContext();
        if (null == context)
            return false;
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception e) {
                return false;
            }
        }
        return null != packageInfo && packageInfo.applicationInfo.enabled;
    }

    /**
     * Returns 0 if the package cannot be found. From API 28 the long version code is read, and
     * earlier levels use the int versionCode.
     */
    public static long getVersionCode() {
        Context context = AppContext2.getContext();
        long versionCode = 0;
        Context applicationContext = context.getApplicationContext();
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28)
                versionCode = packageInfo.getLongVersionCode();
            else
                versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
}
