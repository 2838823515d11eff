/*
 * A Logger3 that accepts every priority and tag and forwards each message unchanged to a
 * ResultListener4. The sink is either the default from LogManager or a handler wrapped by
 * LogSinkFactory.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogAdapter implements Logger3 {

    @NonNull
    private final ResultListener4 sink;

    public LogAdapter() {
        this.sink = LogManager.getInstance().getDefaultSink();
    }

    public LogAdapter(@NonNull final ResultListener4 handler) {
        this.sink = LogSinkFactory.wrap(handler);
    }

    /**
     * Always true, so filtering, if any, has to happen in the sink.
     */
    @Override
    public boolean isLoggable(final int priority,
                              @Nullable final String tag) {
        return true;
    }

    @Override
    public void log(final int priority, @Nullable final String tag,
                    @NonNull final String message) {
        this.sink.onResult(priority, tag, message);
    }
}
