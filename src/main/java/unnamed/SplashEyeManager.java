package unnamed;

/** The splash "eye" (the small view a Pangle splash leaves behind): whether it was shown. */
public class SplashEyeManager {
    private static final SplashEyeManager INSTANCE = new SplashEyeManager();
    /**
     * Volatile so a flag set on one thread is seen by isShown on any other. Nothing here ever
     * resets it to false.
     */
    private volatile boolean shown;

    public static SplashEyeManager getInstance() {
        return INSTANCE;
    }

    public void notifyShown() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    /** Hears when the eye is to be shown and its status. */
    public interface Listener {
        void onShown();

        void onStatus(int status);
    }
}
