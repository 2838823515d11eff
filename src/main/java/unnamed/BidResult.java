package unnamed;

import android.os.SystemClock;

/** The price a bid load is started with: the server's bid for the position, or a cached ad's price. */
public class BidResult {
    private String bidId;
    private int bidType;
    /**
     * Boxed, so it stays null until setEcpm is called; unboxing before that throws
     * NullPointerException.
     */
    private Double ecpm;
    private String extra;
    /**
     * Taken from the monotonic clock at construction, so durations measured against it survive
     * wall-clock changes.
     */
    private final long startTime = SystemClock.elapsedRealtime();

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getStartTime() {
        return startTime;
    }
}
