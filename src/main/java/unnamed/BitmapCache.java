package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Memory cache of bitmaps by key, holding each through the reference its subclass makes. */
public abstract class BitmapCache {
    /**
     * Synchronized, so single get, put and remove calls from different threads do not corrupt the
     * map.
     */
    private final Map<String, Reference<Bitmap>> references = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    public Bitmap get(String key) {
        Reference<Bitmap> reference = references.get(key);
        // Null both for an unknown key and for a bitmap whose weak or soft reference has already
        // been cleared.
        return reference == null ? null : reference.get();
    }

    public boolean put(String key, Bitmap value) {
        // Replaces any bitmap under the same key. The result is always true.
        references.put(key, wrapReference(value));
        return true;
    }

    public Bitmap remove(String key) {
        Reference<Bitmap> reference = references.remove(key);
        return reference == null ? null : reference.get();
    }

    public void clear() {
        references.clear();
    }

    /** The reference (weak, soft or strong) that holds a cached bitmap. */
    public abstract Reference<Bitmap> wrapReference(Bitmap value);
}
