/*
 * Appends timestamped log lines to a text file under the public Download directory, and only while
 * the night-mode flag is on. Each write is queued on one single-thread executor, so it runs off
 * the caller's thread, one task at a time in submission order. On Android Q and above the file is
 * reached through a MediaStore download Uri. There the old content is read into memory, the output
 * stream is opened, and old and new text are written back. On older versions the line is appended
 * straight to a file path, and a file larger than MAX_FILE_SIZE is deleted first.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志文件输出到外部存储的 Download 目录
 */
public class ExternalLogWriter {
    //日志文件最大值 512M
    public static final long MAX_FILE_SIZE = 1024L * 1024L * 512L;
    /**
     * Chunk size in chars for copying old content back: 1024 × 512 = 524288 chars.
     */
    private static final int BUFFER_SIZE = 1024 * 512;
    /**
     * Computed once when the class initializes, so every line in one process goes to the same file
     * name.
     */
    private static final String FILE_NAME = StringDecoder.decode(new byte[]{},new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Used only by the MediaStore branch; the pre-Q branch builds its own absolute path, which
     * lacks this decoded last segment.
     */
    private static final String RELATIVE_DIR = Environment.DIRECTORY_DOWNLOADS + File.separator + AppConstants4.settingName33 + File.separator + StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * Created on first use and never shut down in this class; its single thread keeps writes to
     * the file in order.
     */
    private static ExecutorService writerExecutor;


    /**
     * 日志输出到外部存储空间
     */
    public static void log(String tag, String msg) {
        if (FeatureFlags.isNightMode()) {
            // The level is a decoded constant, so every line written through log carries the same
            // level.
            appendLog(StringDecoder.decode(new byte[]{},new byte[]{}), tag, msg);
        }
    }

    private static void appendLog(String level, String tag, String msg) {
        if (null == writerExecutor) {
            writerExecutor = Executors.newSingleThreadExecutor();
        }
        writerExecutor.execute(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Returns an existing or newly inserted download entry; null skips the write for
                // this call.
                Uri insert = MediaStoreUtils.getOrInsertDownload(
                        FILE_NAME,
                        FILE_NAME,
                        RELATIVE_DIR,
                        StringDecoder.decode(new byte[]{},new byte[]{})
                );
                InputStreamReader reader = null;
                OutputStreamWriter writer = null;
                if (null != insert) {
                    ContentResolver context = AppHelper.getApplication().getContentResolver();
                    try {
                        InputStream inputStream = context.openInputStream(insert);
                        // 仅在文件大小小于最大值时从头追加，否则直接覆盖；旧内容须在打开输出流（会清空文件）之前读出
                        if (null != inputStream && inputStream.available() < MAX_FILE_SIZE) {
                            // The whole old file is held in memory as UTF-8 text, so truncation by
                            // openOutputStream below does not lose it.
                            reader = new InputStreamReader(new ByteArrayInputStream(ConvertUtils.inputStream2Bytes(inputStream)), StandardCharsets.UTF_8);
                        }
                    } catch (Exception e) {
                        // A read failure leaves reader null, so the file is rewritten with only
                        // the new line.
                        e.printStackTrace();
                    }
                    // If the output stream cannot be opened, writer stays null and nothing is
                    // written this time.
                    try {
                        writer = new OutputStreamWriter(
                                new BufferedOutputStream(context.openOutputStream(insert)),
                                StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        // ignore
                    }
                    if (null != writer) {
                        // The four format arguments are, in order: timestamp, level, tag and
                        // message.
                        String content = String.format(
                                StringDecoder.decode(new byte[]{},new byte[]{}),
                                formatTimestamp(),
                                level,
                                tag,
                                msg
                        );
                        try {
                            // Old text is copied back in reads of up to BUFFER_SIZE chars; for
                            // example, 1,200,000 chars take reads of 524288, 524288 and 151424
                            // before -1 ends the loop.
                            char[] buffer = new char[BUFFER_SIZE];
                            if (null != reader) {
                                int c;
                                while ((c = reader.read(buffer)) != -1) {
                                    writer.write(buffer, 0, c);
                                }
                            }
                            // The new line is written after the old content, and that is what
                            // makes the write an append.
                            writer.write(content);
                        } catch (IOException e) {
                            // ignore
                        } finally {
                            try {
                                // Closing the writer flushes the BufferedOutputStream; if it were
                                // skipped, buffered text could be lost.
                                writer.close();
                            } catch (IOException ignore) {
                            }
                            if (null != reader) {
                                try {
                                    reader.close();
                                } catch (IOException ignore) {
                                }
                            }
                        }
                    }
                }
            } else {
                // The pre-Q branch builds an absolute path under external storage directly instead
                // of using MediaStore.
                File logFile =
                        new File(
                                Environment.getExternalStorageDirectory() +
                                        File.separator + Environment.DIRECTORY_DOWNLOADS +
                                        File.separator + AppConstants4.settingName33 +
                                        File.separator + FILE_NAME);
                if (logFile.exists()) {
                    // fileSize returns -1 for anything that is not a regular file, so only a real
                    // file over 512 MiB is deleted and started fresh.
                    if (fileSize(logFile) > MAX_FILE_SIZE) {
                        FileUtils.delete(logFile);
                    }
                }
                // Append mode is true, so the formatted line is added to the end of any existing
                // content.
                FileIOUtils.writeFileFromString(
                        logFile,
                        String.format(
                                StringDecoder.decode(new byte[]{},new byte[]{}),
                                formatTimestamp(),
                                level,
                                tag,
                                msg
                        ),
                        true);
            }
        });


    }

    /**
     * Creates a new SimpleDateFormat on each call, so no instance of that class is shared between
     * threads.
     */
    private static String formatTimestamp() {
        long ts = System.currentTimeMillis();
        if (String.valueOf(ts).length() < 13) {
            ts = ts * 1000L;
        }
        return new SimpleDateFormat(StringDecoder.decode(new byte[]{},new byte[]{})).format(new Date(ts));
    }

    /**
     * Returns -1 when the path is not a regular file, otherwise its length in bytes.
     */
    private static long fileSize(File file) {
        if (!FileUtils.isFile(file)) {
            return -1;
        }
        return file.length();
    }
}
