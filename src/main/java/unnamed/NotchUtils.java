/*
 * Adjusts activity windows for display cutouts and caches the cutout height. On API 28 and up it
 * lets the window lay out into the short-edge cutout area. On API 26 and 27, when the brand and a
 * value read through a reflected static method match decoded strings, it calls a reflected Window
 * method with a flag value. applyImmersiveFlags runs both steps, cutout mode first, while height
 * and presence come from ActivityOrientationHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class NotchUtils {
    public static final int FLAG_LAYOUT_FULLSCREEN = 1024;
    public static final int FLAG_LAYOUT_HIDE_NAVIGATION = 512;
    public static final int FLAG_LAYOUT_STABLE = 256;
    /**
     * -1 means not yet measured; once set it lasts for the process and is shared by all
     * activities.
     */
    private static int cachedNotchHeight = -1;

    public static void enableCutoutModeForActivity(Activity activity) {
        enableCutoutMode(activity.getWindow());
    }

    public static void enableCutoutMode(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            // SHORT_EDGES lets content extend into the cutout on the screen's short edges; the
            // field exists only from API 28, hence the guard.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    public static void applyLegacyFullscreenFlagsForActivity(Activity activity) {
        applyLegacyFullscreenFlags(activity.getWindow());
    }

    public static void applyLegacyFullscreenFlags(Window window) {
        boolean sysPropEven;
        // Only API 26 and 27 take this path; every other version leaves the window unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            if (Build.BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                sysPropEven = invokeStringMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                sysPropEven = false;
            }
            // A failed reflected lookup returns its default argument, so the comparison above sees
            // that default.
            if (sysPropEven) {
                try {
                    Method m = Window.class.getMethod(StringDecoder.decode(new byte[]{},
                            new byte[]{}), int.class);
                    m.invoke(window, 768);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void applyFullscreenFlags(Window window) {
        // Delegates entirely, so cutout mode is not set by this method.
        applyLegacyFullscreenFlags(window);
    }

    public static int getNotchHeight(Context context) {
        if (!(context instanceof Activity)) {
            // Non-activity contexts get 0 and leave the cache unfilled.
            return 0;
        }
        if (cachedNotchHeight == -1) {
            // Measured only on the first call with an activity and reused afterwards, even for
            // other activities; if the helper returns -1 it is asked again next time.
            cachedNotchHeight = ActivityOrientationHelper.getNotchHeight((Activity) context);
        }
        return cachedNotchHeight;
    }

    public static boolean hasNotch(Activity activity) {
        return ActivityOrientationHelper.hasNotch(activity);
    }

    public static void applyImmersiveFlags(Activity activity) {
        enableCutoutModeForActivity(activity);
        applyLegacyFullscreenFlagsForActivity(activity);
    }

    // Calls a static two-string method looked up by reflection, falling back to the default on failure
    private static String invokeStringMethod(String key, String defaultValue) {
        try {
            Class<?> propertiesClass = Class.forName(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Method getMethod = propertiesClass.getMethod(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    String.class, String.class);
            // For a static method, Method.invoke ignores the receiver argument.
            return (String) getMethod.invoke(propertiesClass, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
