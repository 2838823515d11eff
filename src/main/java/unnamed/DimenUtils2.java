/*
 * Reads dimension resources from the application's Resources: one returns the size rounded to
 * whole pixels as an int, the other the raw float.
 */
package unnamed;

import androidx.annotation.DimenRes;

public class DimenUtils2 {
    public static int dimensionPixelSize(@DimenRes int id) {
        return AppHelper.getApplication().getResources().getDimensionPixelSize(id);
    }

    public static float dimension(@DimenRes int resourceId) {
        return AppHelper.getApplication().getResources().getDimension(resourceId);
    }
}
