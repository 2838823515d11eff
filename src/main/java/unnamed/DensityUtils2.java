/*
 * Converts between pixels and dp using the system display density, read once when the class loads.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils2 {
    /**
     * Stays 1.0 if no system resources are available.
     */
    private static float density = 1.0f;

    static {
        Resources resources = Resources.getSystem();
        if (resources != null) {
            density = resources.getDisplayMetrics().density;
        }
    }

    public static int pxToDp(float value) {
        // Adds 0.5 and truncates to round: at density 2.75, 100 px gives 36.36 + 0.5, which
        // becomes 36.
        return (int) ((value / density) + 0.5f);
    }

    public static int dpToPx(float value) {
        return (int) ((value * density) + 0.5f);
    }
}
