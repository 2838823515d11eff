/*
 * Shows short toasts from any thread by posting them to the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user, as toasts; they may be asked for from any thread. */
public class MessagePresenter {

    public static void showMessage(Context context, String message) {
        // A null context is silently dropped.
        if (context == null) {
            return;
        }
        // The application context means a pending toast does not hold on to an activity.
        Context appContext = context.getApplicationContext();
        ThreadUtils2.runOnMainThread(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show(), false);
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    /**
     * Only builds the toast, without showing it. It does not check for a null context, and the
     * caller must call show itself.
     */
    public static Toast makeText(Context context, String message, int duration) {
        return Toast.makeText(context.getApplicationContext(), message, duration);
    }

    public static Toast makeToast(Context context, String message, int duration) {
        return makeText(context, message, duration);
    }
}
