/*
 * Offers two file helpers: a recursive delete of a directory's contents, and a chunked stream copy
 * that closes both streams when done.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
    /**
     * Deletes depth-first and returns quietly for an empty path or a missing directory. res
     * decides whether each visited directory is itself removed, because nested calls receive the
     * same res. With res false, subfolders therefore stay behind as empty directories, and
     * individual delete failures are ignored.
     */
    public static void deleteRecursively(String dir, boolean res) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            return;
        }
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file.getAbsolutePath(), res);
                } else {
                    file.delete();
                }
            }
        }
        if (res) {
            dirFile.delete();
        }
    }

    /**
     * Copies in 512-byte chunks until read returns -1, then closes both streams. If a read or
     * write throws, the close calls are not reached.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] data = new byte[512];
        int count;
        while ((count = input.read(data)) != -1) {
            output.write(data, 0, count);
        }
        input.close();
        output.close();
    }
}
