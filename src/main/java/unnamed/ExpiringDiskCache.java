/*
 * Disk image cache that deletes a file on read once it is older than a fixed age. Each file's age
 * is measured from its modification time, which both save overloads reset to now. A synchronized
 * map remembers those times so later reads skip the file-system lookup, and remove and clear keep
 * the map in step with the files.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExpiringDiskCache extends FileDiskCache {

    /**
     * Keyed by File; holds the modification time last seen or set for each file.
     */
    private final Map<File, Long> lastModifiedTimes = Collections.synchronizedMap(new HashMap<File, Long>());
    private final long maxAgeMillis;

    public ExpiringDiskCache(File cacheDir, long maxAgeSeconds) {
        this(cacheDir, null, ImageLoaderFactory.createFileNameGenerator(), maxAgeSeconds);
    }

    public ExpiringDiskCache(File cacheDir, File reserveCacheDir, long maxAgeSeconds) {
        this(cacheDir, reserveCacheDir, ImageLoaderFactory.createFileNameGenerator(), maxAgeSeconds);
    }

    public ExpiringDiskCache(File cacheDir,
                             File reserveCacheDir,
                             StringTransformer fileNameGenerator,
                             long maxAgeSeconds) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
        // For example, 3600 seconds gives 3,600,000 ms.
        this.maxAgeMillis = maxAgeSeconds * 1000L; // to milliseconds
    }

    @Override
    public File get(String imageUri) {
        File file = super.get(imageUri);
        if(file != null && file.exists()) {
            boolean cached = false;
            Long cachedLastModified = lastModifiedTimes.get(file);
            long lastModified;
            if(cachedLastModified != null) {
                lastModified = cachedLastModified;
                cached = true;
            } else {
                lastModified = file.lastModified();
            }
            // Only strictly older files expire: with a 60 s limit a file 90 s old (90,000 >
            // 60,000) is deleted, while one exactly 60 s old is kept. The File is returned in
            // every case, so after a delete it names a path that no longer exists.
            if(System.currentTimeMillis() - lastModified > maxAgeMillis) {
                file.delete();
                lastModifiedTimes.remove(file);
            } else if(!cached) {
                // The first fresh read records the disk time, so later reads use the map instead.
                lastModifiedTimes.put(file, lastModified);
            }
        }
        return file;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        boolean saved = super.save(imageUri, bitmap);
        saveCacheRecord(imageUri);
        return saved;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, StreamUtils.CopyListener listener) throws IOException {
        boolean saved = super.save(imageUri, imageStream, listener);
        saveCacheRecord(imageUri);
        return saved;
    }

    @Override
    public boolean remove(String imageUri) {
        lastModifiedTimes.remove(getFile(imageUri));
        return super.remove(imageUri);
    }

    @Override
    public void clear() {
        super.clear();
        lastModifiedTimes.clear();
    }

    /**
     * Stamps both the file and the map with the current time, restarting the age count from the
     * moment of saving.
     */
    private void saveCacheRecord(String imageUri) {
        File file = getFile(imageUri);
        long currentTimeMillis = System.currentTimeMillis();
        file.setLastModified(currentTimeMillis);
        lastModifiedTimes.put(file, currentTimeMillis);
    }

}
