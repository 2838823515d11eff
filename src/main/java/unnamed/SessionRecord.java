package unnamed;

/** The app's session counts that LocalUsageStore keeps as JSON: today's, the total, and when the last one began. */
public class SessionRecord {
    public int todayCount;
    public int totalCount;
    public long lastTime;
}
