package unnamed;

import android.app.Application;

/** Fetches the ad SDK's config again when what it depends on changed (the user signed in). */
public class ConfigRefresher {
    private static final ConfigRefresher INSTANCE = new ConfigRefresher();
    private YGSdkParams config;

    public static ConfigRefresher getInstance() {
        return INSTANCE;
    }

    public void init(Application application, YGSdkParams config) {
        // Only the config is kept. Until init runs, refresh does nothing.
        this.config = config;
    }

    public void refresh() {
        if (config != null) {
            AdConfigManager3.getInstance().refresh();
        }
    }
}
