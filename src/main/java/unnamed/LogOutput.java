package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Where a log line is printed (LogPrinter). */
public interface LogOutput {
    /**
     * Implementations must accept a null tag; the message is never null.
     */
    void println(int priority, @Nullable String tag, @NonNull String message);
}
