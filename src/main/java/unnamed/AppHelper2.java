/*
 * Small helpers for the current process name and for checking whether a package is installed.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.ProcessUtils;

/** The process and the installed apps, for the SDK. */
public class AppHelper2 {

    public static String getProcessName(Context context) {
        return ProcessUtils.getCurrentProcessName();
    }

    /**
     * Any lookup failure, including PackageManager.NameNotFoundException for an absent package,
     * counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
