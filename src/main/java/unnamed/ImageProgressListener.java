package unnamed;

import android.view.View;

/**
 * Callback reporting load progress for an image URI and its view as current out of total.
 */
public interface ImageProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
