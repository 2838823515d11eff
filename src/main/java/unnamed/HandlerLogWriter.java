/*
 * Sends log text through an Android Handler so that a looper thread writes it to disk instead of
 * the caller. HandlerLogWriter turns each write into a Message whose what field holds the priority
 * and whose obj holds the text; the tag is not passed on. When the handler is a CsvLogHandler, its
 * looper handles each message in turn: it picks a numbered CSV file in the configured directory
 * and appends the text to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A log sink that records messages and passes them to a {@link Handler}.
 */
public class HandlerLogWriter implements LogSink {

    @NonNull
    private final Handler handler;

    /**
     * Constructs a handler log writer from a {@link Handler}.
     *
     * @param handler the handler to write to
     */
    public HandlerLogWriter(@NonNull Handler handler) {
        this.handler = LogSinkFactory.checkNotNull(handler);
    }

    @Override
    public void write(int priority, @Nullable String tag, @NonNull String message) {
        LogSinkFactory.checkNotNull(message);

        // obtainMessage(what, obj) stores the priority in what and the text in obj;
        // CsvLogHandler.handleMessage reads only obj and casts it to String.
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    public static class CsvLogHandler extends Handler {
        @NonNull
        private final String directory;
        private final int maxFileSize;

        public CsvLogHandler(@NonNull Looper looper, @NonNull String directory, int maxFileSize) {
            super(LogSinkFactory.checkNotNull(looper));
            this.directory = LogSinkFactory.checkNotNull(directory);
            this.maxFileSize = maxFileSize;
        }

        private void appendText(@NonNull FileWriter writer, @NonNull String message) throws IOException {
            LogSinkFactory.checkNotNull(writer);
            LogSinkFactory.checkNotNull(message);
            writer.append(message);
        }

        private File getLogFile(@NonNull String directory, @NonNull String profileName) {
            File file = null;
            LogSinkFactory.checkNotNull(directory);
            LogSinkFactory.checkNotNull(profileName);
            File log = new File(directory);
            if (!log.exists()) {
                log.mkdirs();
            }
            // Probes logs_0.csv, logs_1.csv and so on until a name is free; f ends as the last
            // existing file, or null when logs_0.csv does not exist yet.
            int i = 0;
            File f = null;
            do {
                f = file;
                file = new File(log, String.format("%s_%s.csv", profileName, i));
                i++;
            } while (file.exists());

            // Keeps appending to the last existing file while it is under maxFileSize bytes,
            // otherwise rolls to the free name. Example: logs_0 and logs_1 exist and max is 1024;
            // at 900 bytes text goes to logs_1, at 1024 bytes to logs_2.
            if (f != null) {
                if (f.length() < maxFileSize) {
                    file = f;
                }
            }

            return file;
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            String text = (String) message.obj;

            File log = getLogFile(directory, "logs");
            FileWriter fw = null;
            try {
                // Append mode keeps earlier entries; the text is written as given, with no
                // separator added between messages.
                fw = new FileWriter(log, true);
                appendText(fw, text);
                fw.flush();
                fw.close();
            } catch (IOException e) {
                // On failure the writer, if it was opened, is flushed and closed with errors
                // ignored, so the message is dropped rather than rethrown.
                if (fw != null) {
                    try {
                        fw.flush();
                        fw.close();
                    } catch (IOException eI) {
                        //ignore exception
                    }
                }
            }
        }

    }
}
