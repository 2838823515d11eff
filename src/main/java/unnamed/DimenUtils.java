/*
 * Reads dimension resources from the application: an integer pixel size or the raw float value.
 */
package unnamed;

import androidx.annotation.DimenRes;

public class DimenUtils {
    public static int getDimenPixelSize(@DimenRes int id) {
        return AppHelper.getApplication().getResources().getDimensionPixelSize(id);
    }

    public static float getDimen(@DimenRes int id) {
        return AppHelper.getApplication().getResources().getDimension(id);
    }
}
