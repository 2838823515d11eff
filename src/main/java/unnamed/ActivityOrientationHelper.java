package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/** The display cutout (notch) of an activity's window, as the system reports it. */
public class ActivityOrientationHelper {

    /** The cutout's height at the top of the window, in pixels; 0 without a cutout. */
    public static int getNotchHeight(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        // The top safe inset is 0 when the cutout is on a side, e.g. in landscape.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static boolean hasNotch(Activity activity) {
        return getNotchHeight(activity) > 0;
    }

    private static DisplayCutout getCutout(Activity activity) {
        // DisplayCutout exists from API 28; older versions report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return null;
        }
        // The insets are null until the decor view is attached, so an early call reports 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
