package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Where a log line is written (HandlerLogWriter). */
public interface LogSink {
    /**
     * Implementations must handle a null tag; the message is annotated non-null.
     */
    void write(int priority, @Nullable String tag, @NonNull String message);
}
