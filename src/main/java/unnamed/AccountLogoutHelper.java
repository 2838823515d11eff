package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

/**
 * The SDK user's account deregistration: whether the account was deregistered, the tip shown then,
 * and restoring the account afterwards. The state is kept for the process; nothing in the code
 * marks the account deregistered.
 */
public class AccountLogoutHelper {
    private static AccountLogoutHelper instance;
    /**
     * Volatile, so a restore on one thread is seen by checks on other threads.
     */
    private volatile boolean loggedOut;

    /**
     * The context is not used. One instance serves the whole process and is created on the first
     * call.
     */
    public static synchronized AccountLogoutHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AccountLogoutHelper();
        }
        return instance;
    }

    public boolean checkUserLogout() {
        return loggedOut;
    }

    public void queryLogoutState(ResultCallback7<Boolean> callback) {
        if (callback != null) {
            // The answer comes at once, on the caller's thread.
            callback.onResult(loggedOut);
        }
    }

    /** Shows the deregistration tip when the account was deregistered. */
    public void checkAndShowLogout(Activity activity) {
        if (loggedOut && activity != null) {
            LogoutTipActivity.start(activity);
        }
    }

    public void restoreAccount(Runnable onSuccess, Runnable onFailure) {
        // Restoring only clears the flag; onFailure is never run.
        loggedOut = false;
        if (onSuccess != null) {
            onSuccess.run();
        }
    }
}
