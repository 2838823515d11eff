/*
 * Static helpers that look up a DiskCache entry by key and act on its file only when that file
 * exists on disk.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public final class CachedFiles {

    private CachedFiles() {
        // prevent instantiation
    }

    public static File findCached(String id, DiskCache resolver) {
        File cached = resolver.get(id);
        return (cached != null && cached.exists()) ? cached : null;
    }

    /**
     * Returns false when there is no entry, the file is gone or File.delete fails.
     */
    public static boolean deleteCached(String id, DiskCache resolver) {
        File cached = resolver.get(id);
        return cached != null && cached.exists() && cached.delete();
    }
}
