/*
 * Called when the image for url is ready for the given view.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageLoadCallback {
    void onImageReady(String url, ImageView imageView);
}
