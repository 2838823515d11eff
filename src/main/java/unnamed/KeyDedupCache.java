/*
 * Image cache wrapper that forwards everything to another cache, except that put first evicts an
 * existing key the comparator treats as equal.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

public class KeyDedupCache implements ImageCache {

    private final ImageCache delegate;
    private final Comparator<String> keyComparator;

    public KeyDedupCache(ImageCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public boolean put(String key, Bitmap data) {
        String oldKey = null;
        // Locking the delegate keeps the key scan and removal together against other code that
        // synchronizes on it; e.g. with a case-insensitive comparator, putting "IMG" removes a
        // cached "img".
        synchronized (delegate) {
            for (String cacheKey : delegate.keys()) {
                if (keyComparator.compare(key, cacheKey) == 0) {
                    oldKey = cacheKey;
                    // Only the first equal key is removed.
                    break;
                }
            }
            if (oldKey != null) {
                delegate.remove(oldKey);
            }
        }
        return delegate.put(key, data);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }
}
