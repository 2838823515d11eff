/*
 * Keeps a hit count for each cached bitmap, so eviction offers the least-read bitmap rather than
 * the oldest. put registers a bitmap with count zero and get raises its count. remove and clear
 * drop the tracking along with the base cache's entries.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BitmapLruCache4 extends BitmapMemoryCache {
    private final Map<Bitmap, Integer> refCounts = Collections
            .synchronizedMap(new HashMap<Bitmap, Integer>());

    public BitmapLruCache4(int maxSizeInKbytes) {
        super(maxSizeInKbytes);
    }

    @Override
    public void clear() {
        refCounts.clear();
        super.clear();
    }

    @Override
    public Bitmap get(String key) {
        Bitmap currentBitmap = super.get(key);
        if (currentBitmap != null) {
            Integer refCount = refCounts.get(currentBitmap);
            if (refCount != null) {
                refCounts.put(currentBitmap, refCount + 1);
            }
        }
        return currentBitmap;
    }

    @Override
    public Bitmap getEldestBitmap() {
        // The synchronizedMap's own lock must be held while iterating its entry set. On a tie, the
        // bitmap first in hash order wins. With nothing tracked, the result is null. The chosen
        // bitmap is untracked before it is returned.
        Set<Map.Entry<Bitmap, Integer>> entries = refCounts.entrySet();
        Bitmap minBitmap = null;
        Integer min = null;
        synchronized (refCounts) {
            for (Map.Entry<Bitmap, Integer> entry : entries) {
                if (minBitmap == null) {
                    minBitmap = entry.getKey();
                    min = entry.getValue();
                } else {
                    Integer cnt = entry.getValue();
                    if (cnt < min) {
                        minBitmap = entry.getKey();
                        min = cnt;
                    }
                }
            }
        }
        refCounts.remove(minBitmap);
        return minBitmap;
    }

    @Override
    public Reference<Bitmap> wrapReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        // Bytes held by the pixels, e.g. 400 bytes per row × 100 rows = 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        boolean success = super.put(key, bitmap);
        if (success) {
            refCounts.put(bitmap, 0);
        }
        return success;
    }

    @Override
    public Bitmap remove(String key) {
        // super.get is used so the lookup does not raise the hit count of a bitmap that is about
        // to go.
        Bitmap bitmap = super.get(key);
        if(bitmap != null) {
            refCounts.remove(bitmap);
        }

        return super.remove(key);
    }
}
