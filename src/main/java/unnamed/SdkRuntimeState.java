package unnamed;

/** The state the running SDK keeps from its params and the login. */
public class SdkRuntimeState {
    /**
     * volatile, so a value set on one thread is seen on others without locking.
     */
    private static volatile boolean loggedIn;
    private static volatile boolean debug;

    public static void applyConfig(YGSdkParams config) {
        // A null config turns debug off.
        debug = config != null && config.isDebug();
    }

    public static void setLoginState(boolean login) {
        loggedIn = login;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static boolean isDebug() {
        return debug;
    }
}
