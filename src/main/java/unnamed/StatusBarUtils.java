/*
 * Applies status bar styling for an activity through ImmersiveBarHelper and toggles
 * fitsSystemWindows on the first child of its content view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtils {

    /**
     * 设置状态栏字体模式
     */
    public static void setStatusBarLightMode(Activity activity, boolean isDark) {
        if (null == activity) {
            return;
        }
        ImmersiveBarHelper.setLightMode(activity, !isDark, 0, isDark ? 0 : 0x33000000);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (null == activity) {
            return;
        }
        ImmersiveBarHelper.setStatusBarColor(activity, color);
    }

    /**
     * Requires a non-null activity, unlike the two setters above. Nothing changes when the content
     * view is not a ViewGroup or has no child.
     */
    public static void setFitsSystemWindows(Activity activity, boolean fitSystemWindow) {
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View child = ((ViewGroup) contentView).getChildAt(0);
            if (null != child) {
                child.setFitsSystemWindows(fitSystemWindow);
            }
        }
    }
}
