/*
 * Memory cache of bitmaps that gives its superclass only weak references while keeping its own
 * strong references in a synchronized list, in insertion order. A successful put appends to that
 * list, remove drops the entry before delegating, and clear empties both. getEldestBitmap pops the
 * list head, so this list decides which bitmap is eldest.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BitmapLruCache3 extends BitmapMemoryCache {

    private final List<Bitmap> strongRefs = Collections.synchronizedList(new LinkedList<Bitmap>());

    public BitmapLruCache3(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        strongRefs.clear();
        super.clear();
    }

    /**
     * Callers must ask only while a bitmap is tracked, because List.remove(0) on an empty list
     * throws IndexOutOfBoundsException.
     */
    @Override
    public Bitmap getEldestBitmap() {
        return strongRefs.remove(0);
    }

    @Override
    public Reference<Bitmap> wrapReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }

    @Override
    public int sizeOf(Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if (super.put(key, value)) {
            strongRefs.add(value);
            return true;
        }
        return false;
    }

    @Override
    public Bitmap remove(String key) {
        // Read before super.remove so the strong list can drop the same instance.
        Bitmap value = super.get(key);
        if (value != null) {
            strongRefs.remove(value);
        }
        return super.remove(key);
    }
}
