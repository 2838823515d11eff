/*
 * Keeps the Application passed to attach and returns it from both getApplication and
 * getApplicationContext; both return null until attach runs, and an override of attach must call
 * super so the field is set.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

public abstract class ApplicationHolder implements ApiBase {


    public Application application;

    public ApplicationHolder() {
    }

    @Override
    public final Application getApplication() {
        return application;
    }

    @Override
    public final Context getApplicationContext() {
        return application;
    }

    @Override
    @CallSuper
    public void attach(Application application) {
        this.application = application;
    }

}
