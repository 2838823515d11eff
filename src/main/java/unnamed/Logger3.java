package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A log adapter (LogAdapter): whether it takes a line, and the line. */
public interface Logger3 {
    /**
     * Lets an adapter turn lines down by priority and tag; the tag may be null.
     */
    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String message);
}
