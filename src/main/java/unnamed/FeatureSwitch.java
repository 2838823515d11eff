package unnamed;

/** A switch of the SDK that the restricted-environment check reads; off until the app turns it on. */
public final class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    /**
     * Volatile so a read on any thread sees the latest value; false by default.
     */
    private volatile boolean enabled;

    private FeatureSwitch() {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
