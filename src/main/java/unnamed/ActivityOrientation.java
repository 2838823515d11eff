/*
 * Only at API level exactly 26, it checks a condition read reflectively from the activity's styled
 * attributes. If that condition holds, it writes SCREEN_ORIENTATION_UNSPECIFIED into the
 * activity's ActivityInfo field through reflection. Every class, field and method name involved
 * comes from StringDecoder at run time.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * android 8.0 上满足条件时，将 activity 的屏幕方向重置为未指定
 */
public class ActivityOrientation {

    public static void fixOrientation(Activity activity) {
        // Any other API level returns at once without touching the activity.
        if (Build.VERSION.SDK_INT == 26 && checkStyledAttributes(activity))
            forceUnspecifiedOrientation(activity);
    }

    private static boolean checkStyledAttributes(Activity activity) {
        boolean result = false;
        try {
            // Any reflection failure is caught and printed with result still false, so the
            // orientation is left unchanged.
            TypedArray array = activity.obtainStyledAttributes(
                    (int[]) Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .getField(StringDecoder.decode(new byte[]{}, new byte[]{})).get(null));
            Method method = ActivityInfo.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), TypedArray.class);
            method.setAccessible(true);
            result = (Boolean) method.invoke(null, array);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static boolean forceUnspecifiedOrientation(Activity activity) {
        try {
            Field activityInfo = Activity.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            activityInfo.setAccessible(true);
            ((ActivityInfo) activityInfo.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
