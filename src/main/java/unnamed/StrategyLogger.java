package unnamed;

/** Logs the decisions of the ad filter strategies. */
public class StrategyLogger {
    private static final StrategyLogger INSTANCE = new StrategyLogger();

    public static StrategyLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        // Info level, so these lines appear only while YgLog's debugging is on.
        YgLog.info(tag, message);
    }
}
