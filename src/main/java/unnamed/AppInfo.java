/*
 * Static helpers for Android app and package queries: posting a short-lived notification, checking
 * foreground state, finding the current process name, checking permissions, starting activities,
 * and reading package labels, versions, icons and installer. The methods share no state. Most work
 * through the PackageManager, ActivityManager or NotificationManager obtained from the passed
 * Context. Most catch exceptions and return a fallback value (null, "", 0 or false) rather than
 * throwing. getProcessName tries several lookups in turn and ends with getProcessNameByReflection
 * when the running-process list is null.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.List;

public class AppInfo {

    /**
     * Posts a high-priority notification that clears itself when tapped, then removes it about two
     * seconds later from a background thread. Any exception while building or posting is
     * swallowed, so callers get no signal of failure.
     */
    public static void showNotification(@DrawableRes int iconResId, final Context context, String title, String content){
        try {
            // The system service name comes from StringDecoder, and the result is cast to
            // NotificationManager.
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(iconResId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            final String tag = context.getString(R.string.app_name);
            // The tag and id together identify the notification, and the cancel call in the thread
            // below rebuilds the same pair, app_name plus the literal 65670. If either value
            // changes here, the cancel must change with it or the notification stays up.
            final int id = 65670;
            notificationManager.notify(tag, id, notification);
            // The same tag, id and notification are reported to the analytics push tracker right
            // after posting.
            PushAutoTrackHelper.onNotify(notificationManager, tag, id, notification);
            // Remove the notification again after two seconds
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged, so the notification is then
                        // cancelled early rather than skipped.
                        e.printStackTrace();
                    }
                    notificationManager.cancel(context.getString(R.string.app_name), 65670);
                }
            }).start();
        }catch (Exception e){
        }
    }

    /**
     * True when the top activity of any of the first 50 running tasks belongs to this package. A
     * single matching task anywhere in that list is enough.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The returned list is iterated without a null check, so the call is expected to return a
        // list.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(50);

        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param context
     * @return true:前台，false:后台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Both conditions must hold: the process is at foreground importance, and its name
            // equals the application's main process name. A foreground secondary process of this
            // app therefore does not count.
            if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns process name of this application.
     */
    public static String getProcessName(Context context) {
        // Lookups run in order and the first non-empty answer wins: the API 28+ static
        // Application.getProcessName, then a file read, then the running-process list, then
        // reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }
        try {
            // Reads the first line of a file whose path is built from a decoded prefix, this
            // process's pid and a decoded suffix. If the file is empty, readLine returns null and
            // trim throws; the catch then falls through to the next lookup.
            BufferedReader reader = new BufferedReader(new FileReader(new File(StringDecoder.decode(new byte[]{}, new byte[]{}) + android.os.Process.myPid() + StringDecoder.decode(new byte[]{}, new byte[]{}))));
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ActivityManager.RunningAppProcessInfo> processes = null;
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        processes = am.getRunningAppProcesses();
        // A non-null list with no entry for our pid returns null straight away. Reflection is
        // tried only when the list itself is null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
            return null;
        } else {
            String processName = getProcessNameByReflection();
            return processName;
        }
    }


    public static boolean checkPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED yields true. A denied result or any other value gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The package's install source (the installer's package name), "" when unknown. */
    public static String readMetaData(Context context, String packageName) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(packageName);
            // A null installer and any exception both map to "", so an empty result does not tell
            // "no installer recorded" apart from "lookup failed".
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean startActivitySafely(Context context, Intent intent){
        boolean success = false;
        try {
            // Starting an activity from a Context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own Intent object, so the
            // change stays on that intent after the call.
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Reached only when startActivity returns without throwing. Any exception leaves the
            // result false.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 包名：packageName
     */
    public static String getAppName(Context context, String packageName){
        String appName = null;
        try {
            PackageManager pkgManager = context.getPackageManager();
            ApplicationInfo applicationInfo = pkgManager.getApplicationInfo(packageName,0);
            // Returns the label the PackageManager resolves for the package. It stays null if the
            // package is not found or any step throws.
            appName = applicationInfo.loadLabel(pkgManager).toString();
        } catch (Exception e) {
        }
        return appName;
    }

    /**
     * Returns the process name of this application with reflection, or null.
     */
    public static String getProcessNameByReflection() {
        String processName = null;
        try {
            // The class is loaded through Application's class loader with initialize set to false,
            // so its static initializer is not triggered by this lookup.
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.setAccessible(true);
            // A null receiver means the declared no-argument method is called as a static method.
            // Any non-String result, and any Throwable, leaves the answer null.
            Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    public static void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Scans at most 50 tasks and moves only the first one whose top activity belongs to this
        // package. The break stops after that single move, and the flags argument 0 requests no
        // extra move options.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
    }

    /**
     * 包名：packageName
     */
    public static String getVersionName(Context context, String packageName){
        String versionName = "";
        try {
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, 0);
            // PackageInfo.versionName is returned as stored, so the result is "" only on failure
            // and can be null if the field itself is null.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context , String packageName){
        int versionCode = 0;
        try {
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, 0);
            // Reads the int versionCode field, so the value is 0 if the package lookup throws.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断安装文件的包名
     * @param filePath
     */
    public static Boolean isArchiveValid(Context context, String filePath) {
        String PackageName = "";
        try {
            PackageManager pkgManager = context.getPackageManager();
            // Parses the archive at filePath without installing it. A null PackageInfo, or any
            // exception, leaves PackageName empty.
            PackageInfo packageInfo = pkgManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                PackageName = packageInfo.applicationInfo.packageName;
            }
        } catch (Exception e) {
        }
        // Returns a boxed Boolean but is never null. It is true only when the parsed archive
        // reports a non-empty package name.
        return !TextUtils.isEmpty(PackageName);
    }

    public static boolean launchApp(Context context, String packageName) {
        boolean success = false;
        try {
            PackageManager pkgManager = context.getPackageManager();
            // Unlike startActivitySafely, no flags are added to the launch intent before it is
            // started. The result is true only when startActivity returns normally.
            Intent intent = pkgManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        // A null context or a null or empty package name returns null without touching the
        // PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        Drawable drawable = null;
        try {
            // An unknown package or a failure while loading the icon leaves the result null.
            drawable = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (Exception e) {
        }
        return drawable;
    }

    public static boolean isAppInstalled(Context context,  String packageName) {
        if (context==null || TextUtils.isEmpty(packageName)){
            return false;
        }
        PackageInfo pkgInfo = null;
        try {
            PackageManager pkgManager = context.getPackageManager();
            // true only when getPackageInfo returns a non-null PackageInfo without throwing. A
            // missing package throws inside the try and falls through to false.
            pkgInfo = pkgManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        if (pkgInfo!=null){
            return true;
        }
        return false;
    }

    /**
     *
     * @param context
     * @return top activity class name
     */
    public static String getTopActivityClassName(Context context){
        int maxIndex = 10;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the first 10 tasks are examined.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(maxIndex);
        String currentPackageName = context.getPackageName();
        String topActivityClassName = null;
        if (runningTasks!=null && !runningTasks.isEmpty()){
            ActivityManager.RunningTaskInfo topRunningTask;
            int runningTasksSize = runningTasks.size();
            // Stays 0 if no task matches, so the method then returns the top activity of the first
            // task in the list, which may belong to another package.
            int lastTopIndex = 0;
            for (int i=0;i<runningTasksSize;i++){
                topRunningTask = runningTasks.get(i);
                // A task matches when either its top or its base activity is in this package. For
                // example, with tasks [other app, ours] the index becomes 1 and our task's top
                // activity class is returned. The loop stops at the first match.
                if (topRunningTask.topActivity.getPackageName().equals(currentPackageName)||
                        topRunningTask.baseActivity.getPackageName().equals(currentPackageName)){
                    lastTopIndex = i;
                    break;
                }
            }
            topRunningTask = runningTasks.get(lastTopIndex);
            topActivityClassName = topRunningTask.topActivity.getClassName();
        }
        return topActivityClassName;
    }
}
