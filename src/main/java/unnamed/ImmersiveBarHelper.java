package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;

/** The status bar for the app's full-screen pages: see-through, with the content laid out under it. */
public class ImmersiveBarHelper {

    public static int getStatusBarHeight(Context context) {
        // The height is in pixels, as BarUtils reports it.
        return BarUtils.getStatusBarHeight();
    }

    public static void apply(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            BarUtils.transparentStatusBar(activity);
        }
    }

    public static void applyStatusBar(Activity activity) {
        // Same as apply.
        apply(activity);
    }

    public static void setStatusBar(Activity activity) {
        // Same as apply.
        apply(activity);
    }

    public static void setImmersiveBar(Activity activity) {
        // Same as apply.
        apply(activity);
    }

    /** A see-through status bar, and [view] moved down below it. */
    public static void applyImmersive(Activity activity, View view) {
        apply(activity);
        if (view != null) {
            // BarUtils adds the bar height to the view's top margin, so the see-through bar does
            // not cover the content.
            BarUtils.addMarginTopEqualStatusBarHeight(view);
        }
    }

    /**
     * Dark icons on a light bar (or light ones) over [color]; where the system can't darken the icons (before
     * Android 6), the bar takes [fallbackColor] instead, to keep light icons readable.
     */
    public static void setLightMode(Activity activity, boolean light, int color, int fallbackColor) {
        // Light icons need API 23. Below that, [light] is not applied and only the fallback color
        // is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(activity, color);
            BarUtils.setStatusBarLightMode(activity, light);
        } else {
            BarUtils.setStatusBarColor(activity, fallbackColor);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        BarUtils.setStatusBarColor(activity, color);
    }
}
