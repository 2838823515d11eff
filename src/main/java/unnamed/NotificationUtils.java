/*
 * Helpers around the app's notification state: opening the system notification settings, checking
 * whether notifications or a single channel are enabled, and collapsing the status bar. Behaviour
 * branches on the platform SDK level and, for the settings screen, on a device model check, with
 * reflection used for older app-ops queries and the status bar service. isChannelEnabled builds on
 * areNotificationsEnabled2, and reflective failures are printed and turned into a fixed result
 * instead of being thrown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    private static final String OP_METHOD_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String OP_FIELD_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(268435456);
        // The model check takes priority over the SDK checks; otherwise the intent is chosen by
        // level, 26 and up, 22 to 25, then 21 and below, each with its own decoded action and
        // package data.
        if (isSpecificModel()) {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), (String) null));
        } else {
            int i = Build.VERSION.SDK_INT;
            if (i >= 26) {
                localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else if (i > 21) {
                localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else {
                localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), (String) null));
            }
        }
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
        }
    }

    public static boolean isSpecificModel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
    }

    @SuppressLint({"NewApi"})
    public static boolean areNotificationsEnabled2(Context context) {
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        // Levels 19 to 23 read an op code from a static field on AppOpsManager and pass it with
        // the app uid and package to a reflected check method; a result of 0 yields true and any
        // other result false.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // query the app-ops mode via reflection on older platform versions
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(OP_METHOD_NAME, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_FIELD_NAME);
            int value = ((Integer) opPostNotificationValue.get(Integer.class)).intValue();
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, Integer.valueOf(value), Integer.valueOf(uid), pkg)).intValue() != 0 ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isChannelEnabled(Context context, String channel) {
        NotificationChannel notificationChannel;
        if (!areNotificationsEnabled2(context)) {
            return false;
        }
        // Channels are only looked up from level 26, so older levels and unknown channel ids count
        // as enabled once app-wide notifications are on; a found channel is enabled when its
        // importance is nonzero.
        if (Build.VERSION.SDK_INT < 26 || (notificationChannel = ((NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getNotificationChannel(channel)) == null) {
            return true;
        }
        return notificationChannel.getImportance() != 0;
    }

    public static void collapseStatusBar(Context context) {
        Object statusBarManager = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (statusBarManager == null) {
            return;
        }
        try {
            Class<?> statusBarManagerClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The method name is chosen by SDK level, 16 and below versus newer, and the method is
            // invoked with no arguments on the service object.
            Method method = Build.VERSION.SDK_INT <= 16 ? statusBarManagerClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})) : statusBarManagerClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            method.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
