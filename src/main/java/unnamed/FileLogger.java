package unnamed;

import com.blankj.utilcode.util.FileIOUtils;

/** Appends log lines to a file. */
public class FileLogger {

    public static boolean appendLine(String path, String line) {
        // The line is appended as given, so the caller must add its own line break.
        return FileIOUtils.writeFileFromString(path, line, true);
    }
}
