/*
 * A bitmap memory cache built on BitmapMemoryCache that also records each bitmap's byte size in a
 * synchronized side map. put, remove and clear keep that map in step with the base cache. The base
 * class holds values through weak references. When it asks for a bitmap to evict, the largest
 * recorded bitmap is chosen, not the least recently used one.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapLruCache extends BitmapMemoryCache {
    /**
     * Keyed by the Bitmap itself, so one bitmap stored under two keys has a single entry here.
     */
    private final Map<Bitmap, Integer> sizeByBitmap;

    public BitmapLruCache(int maxSize) {
        super(maxSize);
        this.sizeByBitmap = Collections.synchronizedMap(new HashMap());
    }

    @Override
    public void clear() {
        this.sizeByBitmap.clear();
        super.clear();
    }

    @Override
    public Bitmap getEldestBitmap() {
        Set<Map.Entry<Bitmap, Integer>> nodeSet = this.sizeByBitmap.entrySet();
        Bitmap key = null;
        Integer num = null;
        // The set view of a Collections.synchronizedMap has to be iterated while holding the map's
        // lock.
        synchronized (this.sizeByBitmap) {
            for (Map.Entry<Bitmap, Integer> entry : nodeSet) {
                if (key == null) {
                    key = entry.getKey();
                    num = entry.getValue();
                } else if (entry.getValue().intValue() > num.intValue()) {
                    key = entry.getKey();
                    num = entry.getValue();
                }
            }
        }
        this.sizeByBitmap.remove(key);
        return key;
    }

    @Override
    public Reference<Bitmap> wrapReference(Bitmap value) {
        return new WeakReference(value);
    }

    @Override
    public int sizeOf(Bitmap value) {
        // For example, a 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so at 50 rows high it
        // counts as 20000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if (super.put(key, value)) {
            this.sizeByBitmap.put(value, Integer.valueOf(sizeOf(value)));
            return true;
        }
        return false;
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is fetched before super.remove so its side-map entry can still be found.
        Bitmap previous = super.get(key);
        if (previous != null) {
            this.sizeByBitmap.remove(previous);
        }
        return super.remove(key);
    }
}
