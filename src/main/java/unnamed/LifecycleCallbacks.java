package unnamed;

import android.content.Context;

/** The SDK's user-state service that the app can reach (SceneAdSdk.getUserManager): whether the user has points. */
public interface LifecycleCallbacks extends UserManagerService, ApiBase {
    void attachContext(Context context);

    /**
     * The Boolean answer reaches the app through this callback.
     */
    void setCallback(Result<Boolean> callback);
}
