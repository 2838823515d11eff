package unnamed;

import android.app.Application;

/** The entry of a mini-game SDK module, found by its class name. */
public interface GameSdkInitializer {
    void init(Application application);
}
