/*
 * Places download temp and target files in a named subdirectory of the app cache, using external
 * cache when available and internal cache otherwise. Each temp or target request also schedules a
 * background pass that deletes every other plain file in that subdirectory, so a temp request
 * removes an earlier target file and the reverse. Both getters create the directory before
 * returning the file.
 */
package unnamed;

import java.io.File;

/**
 * Builds download files inside a cache subdirectory.
 */
public class CacheDirPathGenerator extends DownloadPathGenerator {

    private final String subDirName;

    // Deletes, in the background, every file of the directory except the given one
    private File cleanDirExcept(final String fileName) {
        // The directory is resolved on the calling thread and returned at once, while listing and
        // deletion run later on the TaskExecutor, so old files can still exist when the caller
        // gets the directory.
        final File file = getCacheFile(subDirName);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final File[] res = file.listFiles();
                // listFiles returns null when the directory does not exist yet or cannot be read,
                // in which case nothing is deleted; subdirectories are never deleted.
                if (res != null)
                    for (File oldFile : res) {
                        if (!oldFile.isDirectory() && !oldFile.getName().equals(fileName))
                            oldFile.delete();
                    }
            }
        });
        return file;
    }

    public CacheDirPathGenerator(String subDirName) {
        this.subDirName = subDirName;
    }

    public static File getCacheFile(String subDirName) {
        File cacheFile = AppHelper.getApplication().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable.
        if (cacheFile == null)
            cacheFile = AppHelper.getApplication().getCacheDir();
        return new File(cacheFile.getAbsolutePath() + StringDecoder.decode(new byte[]{},
                new byte[]{}), subDirName);
    }

    public static String prefixedTempName(String fileName) {
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + fileName;
    }

    public static String prefixedName(String fileName) {
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + fileName;
    }

    @Override
    public File getTempFile(CacheRequest cacheRequest) {
        // The same prefixed name is passed to the cleaner and used for the returned file, so the
        // file being handed out is the one kept.
        File dir = cleanDirExcept(prefixedTempName(cacheRequest.getFileName()));
        dir.mkdirs();
        return new File(dir, prefixedTempName(cacheRequest.getFileName()));
    }

    @Override
    public File getTargetFile(CacheRequest cacheRequest) {
        File dir = cleanDirExcept(prefixedName(cacheRequest.getFileName()));
        dir.mkdirs();
        return new File(dir, prefixedName(cacheRequest.getFileName()));
    }
}
