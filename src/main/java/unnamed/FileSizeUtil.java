/*
 * Sums the byte lengths of all files under a directory, recursing into subdirectories; a path that
 * cannot be listed counts as 0.
 */
package unnamed;

import java.io.File;

public class FileSizeUtil {
    public static  long getDirectorySize(File directory){
        File [] files = directory.listFiles();
        if (null == files) {
            return 0;
        }

        long size = 0;
        for (File file : files) {
            size += file.isDirectory()
                    ? getDirectorySize(file)
                    : file.length();
        }
        return size;
    }
}
