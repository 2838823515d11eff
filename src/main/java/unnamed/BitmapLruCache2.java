/*
 * Memory cache for bitmaps that adds least-recently-used order to BitmapMemoryCache: an
 * access-ordered map tracks each key the parent accepts, and getEldestBitmap takes out the least
 * recently used one.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache2 extends BitmapMemoryCache {

    private final static float LOAD_FACTOR = 1.1f;
    private final static int INITIAL_CAPACITY = 10;

    /**
     * With accessOrder true, each get or put moves the key to the end, so iteration starts at the
     * least recently used entry.
     */
    private final Map<String, Bitmap> cacheMap = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(INITIAL_CAPACITY, LOAD_FACTOR, true));

    public BitmapLruCache2(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        cacheMap.clear();
        super.clear();
    }

    @Override
    public Bitmap get(String key) {
        // The lookup result is discarded; the call only refreshes the key's position in the access
        // order.
        cacheMap.get(key);
        return super.get(key);
    }

    @Override
    public Bitmap getEldestBitmap() {
        synchronized (cacheMap) {
            Bitmap eldestValue = null;
            Iterator<Map.Entry<String, Bitmap>> it = cacheMap.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<String, Bitmap> eldest = it.next();
                eldestValue = eldest.getValue();
                it.remove();
            }
            return eldestValue;
        }
    }

    @Override
    public Reference<Bitmap> wrapReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        // Bytes per row times rows, e.g. 400-byte rows and 100 rows give 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        if (super.put(key, bitmap)) {
            cacheMap.put(key, bitmap);
            return true;
        }
        return false;
    }

    @Override
    public Bitmap remove(String key) {
        cacheMap.remove(key);
        return super.remove(key);
    }
}
