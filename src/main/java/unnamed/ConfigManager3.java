package unnamed;

/**
 * Decides whether something else takes over an ad manager's start or stop; the manager then does
 * not load by itself. Nothing in the app takes them over, so every check answers false.
 */
public class ConfigManager3 {
    private static final ConfigManager3 INSTANCE = new ConfigManager3();

    public static ConfigManager3 getInstance() {
        return INSTANCE;
    }

    public void check(AdManager manager, ResultCallback7<Boolean> callback) {
        if (callback != null) {
            // Always answers false, and does so synchronously, before check returns. A null
            // callback is skipped.
            callback.onResult(false);
        }
    }
}
