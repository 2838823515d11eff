/*
 * Shares one static Context; getContext returns null until appContext is assigned.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder2 {

    public static Context appContext;

    public static Context getContext() {
        return appContext;
    }
}
