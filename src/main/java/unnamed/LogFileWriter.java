/*
 * Appends text lines to a named file in the app's external "log" folder and does the file work on
 * a background IO thread. A file larger than 256 MB is deleted before the next append, so the file
 * restarts with that message.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

/**
 * 日志文件写入管理
 */
public class LogFileWriter {

    /** 默认文件名称 */
    private static final String DEFAULT_FILE_NAME = "ygsdk_other.txt";
    /** 日志文件最大存储空间，256MB */
    private static final long MAX_FILE_SIZE = 256 * 1024 * 1024;

    /** 文件名称 */
    private final String fileName;

    /**
     * 日志工具
     *
     * @param tag 日志文件名，为空时使用默认文件名
     */
    public LogFileWriter(@Nullable String tag) {
        // A null or empty tag falls back to the default name; otherwise the tag itself is used as
        // the file name.
        if (TextUtils.isEmpty(tag)) {
            fileName = DEFAULT_FILE_NAME;
        } else {
            fileName = tag;
        }
    }

    /**
     * 写入日志到文件中。
     *
     * @param message 日志文本
     */
    public void write(final String message) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // When there is no application context yet, the message is dropped.
                AppConfig2 appConfig = ServiceLocator.get(AppConfig2.class);
                Context application = appConfig.getApplication();
                if (application == null) {
                    return null;
                }
                File path = application.getExternalFilesDir("log");
                final File file = new File(path, fileName);
                long length = FileHelper.getFileSize(file);
                // The size is checked before the write, so the file can pass the limit by one
                // message before it is removed.
                if (file.exists() && length > MAX_FILE_SIZE) {
                    FileHelper.deleteFile(file.getPath());
                }
                FileIOUtils.writeFileFromString(file, message + "\n", true);
                return null;
            }

            // Results and failures are ignored, so write errors never reach callers.
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(Throwable t) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
