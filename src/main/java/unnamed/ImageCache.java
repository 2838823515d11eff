/*
 * Contract for a keyed bitmap store supporting lookup, insertion, removal, key listing and
 * clearing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

public interface ImageCache {
    Bitmap get(String key);

    Collection<String> keys();

    Bitmap remove(String key);

    boolean put(String key, Bitmap value);

    void clear();
}
