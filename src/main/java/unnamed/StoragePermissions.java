/*
 * Drives the storage and phone-state permission flows for DramaCheckPermissionActivity in the
 * PermissionsDispatcher style. Each request method calls the success callback at once if the
 * permissions are already held. Otherwise it hands the activity a PermissionRequest rationale or
 * asks the system directly. The system's answer must be forwarded by the activity to
 * onRequestPermissionsResult, where the request code picks the flow. The rationale objects hold
 * the activity weakly, so proceeding or cancelling after the activity is collected does nothing.
 */
package unnamed;

import permissions.dispatcher.PermissionRequest;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.drama.permission.DramaCheckPermissionActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissions {

    /**
     * These codes are the only thing that tells the two flows apart in onRequestPermissionsResult,
     * so they must stay distinct.
     */
    private static final int STORAGE_REQUEST_CODE = 0;
    private static final int PHONE_STATE_REQUEST_CODE = 1;

    private static final String[] storagePermissions = {};

    private static final String[] phoneStatePermissions = {};

    private StoragePermissions() {
    }

    /**
     * For each flow, all granted runs the check callback, a denial with no rationale to show
     * counts as never-ask-again, and any other denial runs the denied callback. Unknown codes are
     * ignored.
     */
    public static void onRequestPermissionsResult(@NonNull DramaCheckPermissionActivity target, int requestCode,
                                                  @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils2.allGranted(grantResults)) {
                    target.checkStorageNeedPermission();
                } else if (!PermissionUtils2.shouldShowRationale(target, storagePermissions)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;

            case PHONE_STATE_REQUEST_CODE:
                if (PermissionUtils2.allGranted(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionUtils2.shouldShowRationale(target, phoneStatePermissions)) {
                    target.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    target.onStorageNotPhoneStateDenied();
                }
                break;

            default:
                break;
        }
    }

    public static String[] getPhoneStatePermissions() {
        return phoneStatePermissions;
    }

    public static void requestPhoneStatePermissions(@NonNull DramaCheckPermissionActivity target) {
        if (PermissionUtils2.hasPermissions(target, phoneStatePermissions)) {
            target.checkStorageNotPhoneStateNeedPermission();
            return;
        }

        // When a rationale is due, the activity receives a PhoneStateRationale and chooses to
        // proceed or cancel. Otherwise the request goes straight to the system.
        if (PermissionUtils2.shouldShowRationale(target, phoneStatePermissions)){
            target.onStorageNotPhoneStateShowRationale(new PhoneStateRationale(target));
        } else {
            // Permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(target, phoneStatePermissions, PHONE_STATE_REQUEST_CODE);
        }
    }

    public static void requestStoragePermissions(@NonNull DramaCheckPermissionActivity target) {
        if (PermissionUtils2.hasPermissions(target, storagePermissions)) {
            target.checkStorageNeedPermission();
            return;
        }

        if (PermissionUtils2.shouldShowRationale(target, storagePermissions)){
            target.onStorageShowRationale(new StorageRationale(target));
        } else {
            // Permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(target, storagePermissions, STORAGE_REQUEST_CODE);
        }
    }

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    /**
     * Proceed reissues the storage request with the same code, so its result reaches the storage
     * branch. Cancel reports a plain denial, not never-ask-again.
     */
    public static final class StorageRationale implements PermissionRequest {

        /**
         * Held weakly so that a pending rationale does not keep a destroyed activity alive.
         */
        private final WeakReference<DramaCheckPermissionActivity> activityRef;

        private StorageRationale(@NonNull DramaCheckPermissionActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            DramaCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onStorageDenied();
        }
    }

    /**
     * Mirrors StorageRationale for phone state: results go to the phone-state branch, and cancel
     * goes to the phone-state denied callback.
     */
    public static final class PhoneStateRationale implements PermissionRequest {

        private final WeakReference<DramaCheckPermissionActivity> activityRef;

        private PhoneStateRationale(@NonNull DramaCheckPermissionActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DramaCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getPhoneStatePermissions(), PHONE_STATE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            DramaCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onStorageNotPhoneStateDenied();
        }
    }



}
