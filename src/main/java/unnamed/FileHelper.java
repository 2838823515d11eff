/*
 * Thin static wrappers over utilcode's FileUtils and FileIOUtils: each passes its path or file
 * straight through and returns the library's result unchanged.
 */
package unnamed;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/** File helpers of the SDK, over utilcode's file utilities. */
public class FileHelper {

    public static long getFileSize(File file) {
        return FileUtils.getLength(file);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.delete(path);
    }

    public static String readTextFile(String path) {
        return FileIOUtils.readFile2String(path);
    }

    public static String getFileName(String path) {
        return FileUtils.getFileName(path);
    }
}
