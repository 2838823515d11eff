/*
 * Keeps one process-wide application Context in a static field; getContext returns null until init
 * receives a non-null context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContext2 {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
