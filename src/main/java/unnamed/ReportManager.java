/*
 * One shared instance writes a single debug log line under one tag for each ad source request or
 * fill.
 */
package unnamed;

/** Logs the start and result of every ad source request. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private static final String TAG = "ygsdk_AD_REPORT";

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(boolean success, String sourceId, String requestId, String positionId, String sourceName,
                       Object sourceType, int statType, String sessionId, boolean cache, long time) {
        // The prefix is 填充 when success is true and 请求 otherwise; success, source X, position 12,
        // session s and time 5 give "填充 X 12 session=s @5".
        YgLog.debug(TAG, (success ? "填充 " : "请求 ") + sourceName + " " + positionId + " session=" + sessionId + " @" + time);
    }

    public void record(boolean success, String sessionId, int adType, String physicalPosId, String positionId,
                       int adStyle, int priority, String sourceName, boolean cache, long time) {
        // Same prefix rule, but the physical and logical position ids are joined with a slash, and
        // no time is written.
        YgLog.debug(TAG, (success ? "填充 " : "请求 ") + sourceName + " " + physicalPosId + "/" + positionId + " session=" + sessionId);
    }
}
