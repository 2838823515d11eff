/*
 * Static helpers with no shared state: they decode bytes as UTF-8, write text to a path after
 * creating missing parent directories, and delete a file. Failures are logged or ignored rather
 * than thrown.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写的小工具：响应字节转文本、写/删日志文件
 */
public class DirectoryLogger {
    private static final String TAG = "DirectoryLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static String decode(byte[] data) {
        // A null array yields an empty string instead of throwing.
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static String decodeBody(byte[] data) {
        return decode(data);
    }

    public static void writeFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Parents are created first so that the stream can open; if mkdirs fails, the open throws
        // an IOException, which is logged below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // With append true the text is added at the end, and with false it replaces the file. The
        // stream is closed even when the write fails.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, e);
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
