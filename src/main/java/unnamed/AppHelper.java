/*
 * Static Android helpers for permission checks, dialogs, intents that open files, share text or
 * show this app's system page, device identifiers, a persisted random id and a list of installed
 * non-system apps. Many methods reach the system through getApplication(), which reads the context
 * kept by AppContextHolder, so that holder must be ready before they run. Each has…Permission
 * method ends in checkPermissionState, which may answer from a stored override when
 * FeatureFlags.isNightMode() is on. The positive button of showAlertDialog leads to
 * openAppSettings.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppHelper {

    private AppHelper() {
    }

    /**
     * Checks one fixed, decoded permission against the application context through
     * checkPermissionState, so a stored override can decide the answer before the system is asked.
     */
    public static boolean hasLocationPermission() {
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        return checkPermissionState(getApplication(), permission);
    }

    /**
     * Builds the data URI from a decoded prefix followed by this app's package name. The activity
     * is started from the application context, not from an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required or startActivity throws.
     */
    public static void openAppSettings() {
        Context context = AppHelper.getApplication();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasPermissionDefault() {
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        return checkPermissionState(getApplication(), permission);
    }

    public static boolean hasPermission(Context context) {
        return checkPermissionState(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns two slots: device id, then MAC. Both stay null when context is null. If only the MAC
     * lookup throws, slot 0 is already filled and only slot 1 is null, so callers must check each
     * slot.
     */
    public static String[] getDeviceIdAndMac(Context context) {
        String[] result = new String[2];
        if (context != null) {
            try {
                result[0] = DeviceConfig.getDeviceId(context);
                result[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
                // ignore
            }
        }
        return result;
    }

    /**
     * Passes shouldFinish as false, so neither button closes the host activity.
     */
    public static void showSimpleAlert(Context context, String message) {
        showAlertDialog(context, message, false);
    }

    public static Application getApplication() {
        return AppContextHolder.getInstance().getAppContext().getApplicationContext();
    }

    /**
     * The path is wrapped in a File without checking that it exists. FileShareHelper sets the
     * intent's data and type, and AppInfo.startActivitySafely starts it. NEW_TASK lets a
     * non-Activity context be passed.
     */
    public static void openFile(String name, Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(name);
        FileShareHelper.setFileDataAndType(context, intent, StringDecoder.decode(new byte[]{}, new byte[]{}), file, false);
        AppInfo.startActivitySafely(context, intent);
    }

    /**
     * Each button reports the choice through shouldRequest.again before the click is tracked: true
     * goes on with the request and false stops it. If the dialog is closed another way, such as
     * with the back key, neither is called.
     */
    public static void showRationaleDialog(
            Activity activity, String message, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(message)
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * A missing or empty value, with "" as the default, makes a new id with generateRandomId. The
     * id is then written back and applyChanges commits it, so later calls read the stored id
     * instead of making another.
     */
    public static String getOrCreateStoredId() {
        PrefsStore userPrefs = PrefsStore.getUserPrefs(getApplication());
        String storedValue = userPrefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(storedValue)) {
            storedValue = generateRandomId();
            userPrefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), storedValue);
            userPrefs.applyChanges();
        }
        return storedValue;
    }

    /**
     * Puts the title and text into the send intent as extras and wraps it in a chooser with no
     * title. The chooser is the intent that gets NEW_TASK because it starts from the application
     * context.
     */
    public static void shareText(String textContent, String title) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sendIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        sendIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), textContent);
        sendIntent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent chooser = Intent.createChooser(sendIntent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(chooser);
    }

    public static boolean hasStoragePermission() {
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        return checkPermissionState(getApplication(), permission);
    }

    /**
     * setCancelable(false) blocks closing by back or by an outside touch, so the user must press a
     * button. Both buttons dismiss the dialog and, when shouldFinish is true, finish the activity
     * found from context. The positive button then calls openAppSettings, which still works after
     * the finish because it starts from the application context.
     */
    public static void showAlertDialog(final Context context, String message, final boolean shouldFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setMessage(message);
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A context that resolves to no Activity gives null, and then nothing is finished.
                if (shouldFinish) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (shouldFinish) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                AppHelper.openAppSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Keeps only packages whose FLAG_SYSTEM bit is clear: the AND gives 0 in that case, so <= 0
     * selects them. Each kept package name maps to its label as a String. A package whose label
     * equals its name is skipped. A null context gives an empty map.
     */
    public static Map<String, String> getUserAppNames(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> systemInfo = pm.getInstalledPackages(0);
            for (int i = 0; i < systemInfo.size(); i++) {
                PackageInfo packageInfo = systemInfo.get(i);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    String packageName = packageInfo.packageName;
                    CharSequence applicationLabel = pm.getApplicationLabel(systemInfo.get(i).applicationInfo);
                    if (!applicationLabel.equals(packageName)) {
                        map.put(packageName, String.valueOf(applicationLabel));
                    }
                }
            }
        }
        return map;
    }

    /**
     * With the flag on, the permission is matched against four decoded names: the hash picks a
     * case and equals confirms it, because different strings can share a hash code. Each match
     * reads its own MediaPropertyStore property. A status equal to the first decoded constant
     * below returns true and one equal to the second returns false. Any other status, or the flag
     * being off, leads to AppInfo.checkPermission.
     */
    public static boolean checkPermissionState(Context context, String permission) {
        if (FeatureFlags.isNightMode()) {
            int index = -1;
            switch (permission.hashCode()) {
                case -973170826:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 0;
                    }
                    break;
                case -69877540:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 3;
                    }
                    break;
                case 1855462465:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 2;
                    }
                    break;
                case 2049668591:
                    if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }

            // Stored override for the permission, if any
            String status;
            if (index == 0) {
                status = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (index == 1) {
                status = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (index == 2) {
                status = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (index == 3) {
                status = MediaPropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                status = "";
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(status)) {
                return true;
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(status)) {
                return false;
            }
        }
        return AppInfo.checkPermission(context, permission);
    }

    /**
     * Appends five random digits 0–9 to the current time in milliseconds. For example, time 123456
     * with the digits 4, 0, 7, 7, 1 gives 12345640771. Two calls in the same millisecond differ
     * only if their random digits do.
     */
    private static String generateRandomId() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(System.currentTimeMillis()));
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
