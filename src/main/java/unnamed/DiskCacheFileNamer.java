/*
 * Maps a CacheRequest to a File in an app cache subdirectory, preferring external cache storage
 * and creating the directory on demand. getCacheFile and getDownloadFile build their paths the
 * same way, from a decoded prefix plus the request key.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class DiskCacheFileNamer extends DownloadPathGenerator {
    private File getCacheDirectory() {
        Context context = AppGlobals.getInstance().getContext();
        File externalCache = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        File base = externalCache != null ? externalCache : context.getCacheDir();
        return new File(base, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public File getCacheFile(CacheRequest item) {
        File directory = getCacheDirectory();
        DirectoryLogger.log(getCacheDirectory().getAbsolutePath());
        // The mkdirs result is ignored; it is false when the directory already exists too.
        directory.mkdirs();
        return new File(directory, StringDecoder.decode(new byte[]{},
                new byte[]{}) + item.getKey());
    }

    @Override
    public File getDownloadFile(CacheRequest item) {
        File directory = getCacheDirectory();
        DirectoryLogger.log(getCacheDirectory().getAbsolutePath());
        directory.mkdirs();
        // Mirrors getCacheFile, so a download and a cache entry for the same key are built
        // identically.
        return new File(directory, StringDecoder.decode(new byte[]{},
                new byte[]{}) + item.getKey());
    }
}
