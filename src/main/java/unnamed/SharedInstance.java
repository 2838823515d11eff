/*
 * Lazy-holder singleton: the JVM creates INSTANCE once, when getInstance first touches
 * InstanceHolder, and the private constructor blocks any other instances.
 */
package unnamed;

public class SharedInstance extends BaseConfig {

    public static class InstanceHolder {
        private static final SharedInstance INSTANCE = new SharedInstance();

        private InstanceHolder() {
        }

        public static SharedInstance get() {
            return INSTANCE;
        }
    }

    public static SharedInstance getInstance() {
        return InstanceHolder.get();
    }

    private SharedInstance() {
    }
}
