package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base memory cache for {@link Bitmap bitmaps}. Implement this class if you want create your own custom memory cache for Bitmaps. If cache size exceeds some limit
 * (which is defined in concrete realization by <a href="#getMaxSize()">getMaxSize()</a> method) then {@link #getEldestBitmap()} is called and returned bitmap is
 * removed from cache.<br />
 */
public abstract class BitmapMemoryCache extends BitmapCache {

	private static final int WARNING_SIZE_MB = 16;
	private static final int WARNING_SIZE = 16 * 1024 * 1024;

	private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());
	private final int maxSize;
	private final AtomicInteger currentSize;

	public BitmapMemoryCache(int limitedCacheSize) {
		maxSize = limitedCacheSize;
		currentSize = new AtomicInteger();
		if (maxSize > WARNING_SIZE) {
			ErrorLogger.warn("You set too large memory cache size (more than %1$d Mb)", WARNING_SIZE_MB);
		}
	}

	@Override
	public void clear() {
		bitmaps.clear();
		currentSize.set(0);
		super.clear();
	}

	public int getMaxSize() {
		return maxSize;
	}

	@Override
	public boolean put(String key, Bitmap bitmap) {
		boolean putSuccessfully = false;
		// Try to add bitmap to cache
		int valueSize = sizeOf(bitmap);
		int sizeLimit = getMaxSize();
		int curCacheSize = currentSize.get();
		if (valueSize < sizeLimit) {
			while (curCacheSize + valueSize > sizeLimit) {
				Bitmap removedValue = getEldestBitmap();
				if (bitmaps.remove(removedValue)) {
					curCacheSize = currentSize.addAndGet(-sizeOf(removedValue));
				}
			}
			bitmaps.add(bitmap);
			currentSize.addAndGet(valueSize);

			putSuccessfully = true;
		}
		// Add mapping always
		super.put(key, bitmap);
		return putSuccessfully;
	}

	@Override
	public Bitmap remove(String key) {
		Bitmap value = super.get(key);
		if (value != null) {
			if (bitmaps.remove(value)) {
				currentSize.addAndGet(-sizeOf(value));
			}
		}
		return super.remove(key);
	}

	/**
	 * Returns eldest bitmap
	 */
	public abstract Bitmap getEldestBitmap();

	/**
	 * Returns size of {@link Bitmap}.
	 */
	public abstract int sizeOf(Bitmap value);

}
