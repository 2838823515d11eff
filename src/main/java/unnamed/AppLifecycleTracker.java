package unnamed;

/**
 * The attribution's phase: the app starts in its first (foreground) phase; once an attribution answered without a
 * channel it is ready, and later attribution requests take the pure pre-judged path.
 */
public class AppLifecycleTracker {
    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();
    private volatile boolean foreground = true;
    private volatile boolean ready;

    public static AppLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The two flags are written one after the other, so a reader on another thread may briefly see
     * one new value and one old.
     */
    public void updateForeground(boolean foreground, boolean ready) {
        this.foreground = foreground;
        this.ready = ready;
    }
}
