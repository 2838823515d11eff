package unnamed;

import android.app.Application;
import android.content.Context;

/** A service of the scene-ad SDK: ServiceLocator makes it and attaches it to the running app. */
public interface ApiBase {

    Application getApplication();

    Context getApplicationContext();

    void attach(Application application);
}
