/*
 * Declares account login for an activity with app credentials, reporting the outcome through a
 * callback, plus the login state and user id.
 */
package unnamed;

import android.app.Activity;

public interface AccountProvider {
    void login(Activity activity, String appId, String appToken, CompletionCallback cb);
    boolean isLogin();
    long getUid();
}
