package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/** Appends lines to a log file of its own in the app's files. */
public class TaggedLogger {

    private final String fileName;

    public TaggedLogger(String fileName) {
        this.fileName = fileName;
    }

    public void write(String line) {
        // Resolved, opened, appended to and closed on every write. A failure is logged, not
        // thrown.
        File file = new File(AppHelper.getApplication().getFilesDir(), fileName);
        try (Writer out = new FileWriter(file, true)) {
            out.write(line);
            out.write('\n');
        } catch (IOException e) {
            YgLog.logException(fileName, e);
        }
    }
}
