package unnamed;

/** The server's clock, as far as the last server time the app was told lets it follow it. */
public class ServerClock {

    private static final ServerClock INSTANCE = new ServerClock();

    private volatile long offset;

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    /** The server's time now is [serverTime] (ms); later readings go on from it. */
    public void setServerTime(long serverTime) {
        // Only the difference is kept: server 1,000,500 ms at local 1,000,000 gives offset 500.
        offset = serverTime - System.currentTimeMillis();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }
}
