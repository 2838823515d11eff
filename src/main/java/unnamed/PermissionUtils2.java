/*
 * Checks runtime permissions through the androidx compat helpers. The methods with longer names
 * only forward to the short ones.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime-permission checks of the permission dispatchers (StoragePermissions, StoragePermissions2). */
public final class PermissionUtils2 {

    private PermissionUtils2() {
    }

    /**
     * All must be granted; the first one missing gives false. An empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * An empty result array gives false. Android hands back an empty array when a permission
     * request is interrupted, so that case does not count as granted.
     */
    public static boolean allGranted(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean verifyPermissions(int... grantResults) {
        return allGranted(grantResults);
    }

    /**
     * True as soon as any permission wants a rationale. Android answers false before the first
     * request and after the user chose not to be asked again, so false does not mean granted.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        return shouldShowRationale(activity, permissions);
    }
}
