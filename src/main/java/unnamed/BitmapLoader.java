/*
 * Contract for producing a Bitmap from an ImageRequest; loading may throw IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapLoader {

    Bitmap load(ImageRequest request) throws IOException;
}
