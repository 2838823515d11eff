/*
 * Declares one method mapping a given Bitmap to a resulting Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap bmp);
}
