/*
 * Contract for handling show and hide requests, each given a context and a ResultCallback for
 * reporting back.
 */
package unnamed;

import android.content.Context;

public interface ViewLifecycleListener {
    void onShowRequested(Context context, ResultCallback resultCallback);

    void onHideRequested(Context context, ResultCallback resultCallback);
}
