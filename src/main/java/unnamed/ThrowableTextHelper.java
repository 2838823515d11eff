/*
 * Static helpers with no instances. closeQuietly closes a stream and ignores null. appendIntent
 * writes the fields an intent has set into a StringBuilder the caller passes in. formatStackTrace
 * turns a throwable into text through android.util.Log.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/** Text of throwables and intents for the logs, and quiet closing of streams. */
public final class ThrowableTextHelper {
    private ThrowableTextHelper() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only an IOException from close is dropped; any other exception still reaches the
                // caller.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Appends the intent's action, data, categories, flags, component and extras' keys. */
    public static void appendIntent(Intent intent, StringBuilder sb) {
        // The intent must not be null. Each field is written only when it is set, as key=value and
        // then a space, so the builder ends with a space; for example, flags 0x10000000 alone give
        // "flg=0x10000000 ".
        if (intent.getAction() != null) {
            sb.append("act=").append(intent.getAction()).append(' ');
        }
        if (intent.getData() != null) {
            sb.append("dat=").append(intent.getData()).append(' ');
        }
        if (intent.getCategories() != null) {
            sb.append("cat=").append(intent.getCategories()).append(' ');
        }
        if (intent.getFlags() != 0) {
            sb.append("flg=0x").append(Integer.toHexString(intent.getFlags())).append(' ');
        }
        if (intent.getComponent() != null) {
            sb.append("cmp=").append(intent.getComponent().flattenToShortString()).append(' ');
        }
        if (intent.getExtras() != null) {
            // Only the extras' key set is written, never their values.
            sb.append("extras=").append(intent.getExtras().keySet()).append(' ');
        }
    }

    public static String formatStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
