package unnamed;

import androidx.annotation.NonNull;

/** The log writers' argument checks: each hands back what it is given, and a null is refused. */
public final class LogSinkFactory {

    private LogSinkFactory() {
    }

    @NonNull
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            // Throwing here makes a missing sink or message fail at the call that passed it, not
            // later when a line is written.
            throw new NullPointerException();
        }
        return value;
    }

    /** The sink a LogAdapter writes to. */
    @NonNull
    public static ResultListener4 wrap(ResultListener4 sink) {
        return checkNotNull(sink);
    }

    /** The message a LogPrinter prints. */
    @NonNull
    public static String record(String message) {
        return checkNotNull(message);
    }
}
