/*
 * Receives the outcome of a permission request; a denial names the permission.
 */
package unnamed;

/**
 * 权限回调
 **/
public interface PermissionCallback {
    void onGranted();
    void onDenied(String permission);
}
