package unnamed;

import android.app.Application;

/** A module that ModuleRegistry registers and starts with the content config. */
public interface SceneModule {

    /**
     * params carries the content config the module starts with.
     */
    void init(Application application, ConfigBuilder2 params);
}
