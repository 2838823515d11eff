/*
 * Blurs a bitmap by passing it and the radius to a freshly created stack-blur NativeBlurProcess on
 * every call and returning what its blur call gives.
 */
package unnamed;

import android.graphics.Bitmap;

import com.enrique.stackblur.NativeBlurProcess;

public class BitmapBlurrer {
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        return new NativeBlurProcess().blur(bitmap, radius);
    }
}
