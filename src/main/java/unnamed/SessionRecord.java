package unnamed;

/** The app's session counts (LocalUsageStore): today's, the total and when the last began. */
public class SessionRecord {
    /**
     * Separate counters; getCount reads only the total.
     */
    public int todayCount;
    public int totalCount;
    public long lastTime;

    /** The sessions so far (the new-user flag drops once there is one). */
    public int getCount() { return totalCount; }
}
