/*
 * Contract for acting on an Activity using an ActivityRequest.
 */
package unnamed;

import android.app.Activity;

public interface ActivityHandler {
    void handle(Activity activity, ActivityRequest request);
}
