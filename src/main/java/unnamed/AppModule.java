/*
 * An application holder that creates a HasPointChecker on attach and forwards context resets and
 * result callbacks to it. attach must run before attachContext or setCallback, because both use
 * that delegate.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AppModule extends ApplicationHolder implements LifecycleCallbacks {

    private HasPointChecker delegate;

    @Override
    public void attach(Application application) {
        super.attach(application);
        delegate = new HasPointChecker();
    }

    @Override
    public void attachContext(Context context) {
        delegate.reset(context);
    }

    @Override
    public void setCallback(Result<Boolean> callback) {
        delegate.queryHasPoint(callback);
    }
}
