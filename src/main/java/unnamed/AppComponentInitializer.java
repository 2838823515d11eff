package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** Sets up a module's components at the app's start; the base sets up the basis utilities for the app. */
public abstract class AppComponentInitializer {

    protected final Application application;

    public AppComponentInitializer(Application application) {
        this.application = application;
    }

    /**
     * An override that skips super leaves the basis utilities uninitialized.
     */
    public void initComponents() {
        Utils.init(application);
    }
}
