/*
 * Records each message through LogSinkFactory, then writes it to Android's Log, using NO_TAG when
 * the tag is null.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogPrinter implements LogOutput {

    public static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void println(int priority, @Nullable String tag, @NonNull String message) {
        LogSinkFactory.record(message);
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }

}
