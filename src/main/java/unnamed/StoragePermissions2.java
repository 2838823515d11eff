/*
 * Runs Android runtime permission requests for two permission groups on a
 * MustCheckPermissionActivity and reports the outcome through its callbacks. Each request method
 * proceeds at once when the group is granted, hands over a rationale object when the system says
 * one should be shown, and otherwise calls ActivityCompat.requestPermissions with the group's
 * code. The activity must route its permission result to handlePermissionResult, which uses that
 * code to pick the group and sort the answer into granted, denied or never ask again.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.basis.permission.MustCheckPermissionActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissions2 {
    private static final String[] STORAGE_PERMISSIONS = {
    };

    private static final String[] PHONE_STATE_PERMISSIONS = {
    };

    /**
     * These codes tie a result back to its group, so they must differ from each other and match
     * between the request and handlePermissionResult.
     */
    private static final int REQUEST_CODE_STORAGE = 0;
    private static final int REQUEST_CODE_PHONE_STATE = 1;

    public static void handlePermissionResult(@NonNull MustCheckPermissionActivity activity, int requestCode, int[] grantResults) {
        // Request codes other than these two are ignored.
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils2.verifyPermissions(grantResults)) {
                    activity.checkStorageNeedPermission();
                } else if (PermissionUtils2.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onStorageDenied();
                } else {
                    activity.onStorageNeverAskAgain();
                }
                break;
            case REQUEST_CODE_PHONE_STATE:
                if (PermissionUtils2.verifyPermissions(grantResults)) {
                    // The phone-state group reports through the StorageNotPhoneState callbacks.
                    activity.checkStorageNotPhoneStateNeedPermission();
                } else if (PermissionUtils2.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                    activity.onStorageNotPhoneStateDenied();
                } else {
                    activity.onStorageNotPhoneStateNeverAskAgain();
                }
                break;
        }
    }

    public static void requestStoragePermission(@NonNull MustCheckPermissionActivity activity) {
        if (PermissionUtils2.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.checkStorageNeedPermission();
        } else {
            if (PermissionUtils2.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                // The activity decides how to present the rationale; calling request or cancel on
                // the object continues or ends the flow.
                activity.onStorageShowRationale(new StorageRationale(activity));
            } else {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
            }
        }
    }

    private StoragePermissions2() {
    }

    public static void requestPhoneStatePermission(@NonNull MustCheckPermissionActivity activity) {
        if (PermissionUtils2.hasSelfPermissions(activity, PHONE_STATE_PERMISSIONS)) {
            activity.checkStorageNotPhoneStateNeedPermission();
        } else {
            if (PermissionUtils2.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                activity.onStorageNotPhoneStateShowRationale(new PhoneStateRationale(activity));
            } else {
                // Its result comes back through handlePermissionResult under
                // REQUEST_CODE_PHONE_STATE.
                ActivityCompat.requestPermissions(activity, PHONE_STATE_PERMISSIONS, REQUEST_CODE_PHONE_STATE);
            }
        }
    }

    public static String[] getStoragePermissions() {
        // Returns the internal array itself, not a copy.
        return STORAGE_PERMISSIONS;
    }

    public static String[] getPhoneStatePermissions() {
        return PHONE_STATE_PERMISSIONS;
    }

    public static final class StorageRationale implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep a finished activity in memory;
         * once the activity is collected, request and cancel do nothing.
         */
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private StorageRationale(@NonNull MustCheckPermissionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void request() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            // Uses the same code as the direct path, so the answer lands in the storage branch of
            // handlePermissionResult.
            ActivityCompat.requestPermissions(activity, StoragePermissions2.getStoragePermissions(), REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) return;
            // Declining the rationale is reported as a refusal without showing the system dialog.
            activity.onStorageDenied();
        }
    }

    public static final class PhoneStateRationale implements PermissionRequest {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private PhoneStateRationale(@NonNull MustCheckPermissionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void request() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The answer arrives in the phone-state branch through REQUEST_CODE_PHONE_STATE.
            ActivityCompat.requestPermissions(activity, StoragePermissions2.getPhoneStatePermissions(), REQUEST_CODE_PHONE_STATE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling reports a denial for this group only.
            activity.onStorageNotPhoneStateDenied();
        }
    }
}
