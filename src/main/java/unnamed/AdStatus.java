/*
 * Mutable record of one pool load session, read and written by other code through its getters and
 * setters: request, fill and show counts, config and load times, the unit price info and report
 * flags. Two clocks are used: loadStartTime is monotonic uptime in milliseconds, while requestTime
 * is wall-clock milliseconds kept as a string.
 */
package unnamed;

/** The record of one load session of a pool: its counts, times and the unit statistics reported for it. */
public class AdStatus {
    private long configStartTime;
    private long configEndTime;
    /**
     * Taken at construction with SystemClock.uptimeMillis, which ignores wall-clock changes but
     * pauses in deep sleep, so subtract it only from another uptimeMillis reading.
     */
    private long loadStartTime = android.os.SystemClock.uptimeMillis();
    private int requestCount;
    private int fillCount;
    private int showCount;
    /**
     * Wall-clock time at construction as a decimal string; setRequestTime can replace it with any
     * string.
     */
    private String requestTime = String.valueOf(System.currentTimeMillis());
    /**
     * Never null on a new record; setUnitInfo may replace it, including with null.
     */
    private AdPriceInfo unitInfo = new AdPriceInfo();
    private boolean reported;
    private boolean groupReportPending;
    private boolean bidStateOk = true;
    private int ecpmValue;
    private String execMode;
    private String positionSetting;

    public long getConfigStartTime() {
        return configStartTime;
    }

    public void setConfigStartTime(long configStartTime) {
        this.configStartTime = configStartTime;
    }

    public void setConfigEndTime(long configEndTime) {
        this.configEndTime = configEndTime;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public AdPriceInfo getUnitInfo() {
        return unitInfo;
    }

    public void setUnitInfo(AdPriceInfo unitInfo) {
        this.unitInfo = unitInfo;
    }

    /**
     * Returns the same object as getUnitInfo, so a setUnitInfo call changes what both return.
     */
    public AdPriceInfo getPriceInfo() {
        return unitInfo;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isGroupReportPending() {
        return groupReportPending;
    }

    public void setGroupReportPending(boolean groupReportPending) {
        this.groupReportPending = groupReportPending;
    }

    public boolean isBidStateOk() {
        return bidStateOk;
    }

    public void setEcpmValue(int ecpmValue) {
        this.ecpmValue = ecpmValue;
    }

    public void setExecMode(String execMode) {
        this.execMode = execMode;
    }

    public String getPositionSetting() {
        return positionSetting;
    }

    public void setPositionSetting(String positionSetting) {
        this.positionSetting = positionSetting;
    }
}
