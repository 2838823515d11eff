package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

/** Which window a screen or view is shown in, and the size of the system navigation bar. */
public class WindowUtils {

    /** The navigation bar's width and height in pixels, as the system's dimensions give them. */
    public static int[] getNavigationBarSize(Context context) {
        Resources res = context.getResources();
        // Index 0 holds the width and index 1 the height.
        return new int[]{dimension(res, "navigation_bar_width"), dimension(res, "navigation_bar_height")};
    }

    /** True when the activity is shown as a floating (dialog) window. */
    public static boolean isDialog(Activity activity) {
        return activity.getWindow() != null && activity.getWindow().isFloating();
    }

    /** True when the view is not in its activity's own window, or that window is a dialog. */
    public static boolean isInDialog(View view) {
        Context context = view.getContext();
        // Unwraps wrappers such as themed contexts until it reaches an Activity or a context that
        // wraps nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            // A view with no activity behind it counts as being in a dialog.
            return true;
        }
        Activity activity = (Activity) context;
        // A root other than the activity's decor view means another window, such as a dialog or a
        // popup.
        return activity.getWindow() == null || view.getRootView() != activity.getWindow().getDecorView() || isDialog(activity);
    }

    private static int dimension(Resources res, String name) {
        // Looks up the platform's dimension by name. It is 0 when the platform has none, so
        // callers get 0, not an exception.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
