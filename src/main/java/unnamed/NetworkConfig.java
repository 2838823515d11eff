package unnamed;

/** Applies the network option of the SDK params (the request timeout in milliseconds, 0 for the default). */
public class NetworkConfig {
    private static volatile int timeoutMillis;

    public static void apply(int networkOption) {
        // Negative options are clamped to 0, which means the default timeout.
        timeoutMillis = Math.max(0, networkOption);
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }
}
