/*
 * File-backed cache whose constructors pass a folder, optional backup folder and optional string
 * transformer straight to FileBackedCache.
 */
package unnamed;

import java.io.File;

public class DiskCache extends FileBackedCache {

    public DiskCache(File folder) {
        super(folder);
    }

    public DiskCache(File folder, File backupFolder) {
        super(folder, backupFolder);
    }

    public DiskCache(File folder, File backupFolder, StringTransformer stringTransformer) {
        super(folder, backupFolder, stringTransformer);
    }
}
