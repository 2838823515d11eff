/*
 * Holds cached bitmaps weakly, so the garbage collector may reclaim any bitmap nothing else
 * references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakBitmapCache extends BitmapCache {

    @Override
    public Reference<Bitmap> wrapReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }
}
