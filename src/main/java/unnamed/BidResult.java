package unnamed;

import android.os.SystemClock;

/** The server's bid for a position that a bid load is started with. */
public class BidResult {
    private final String bidId;
    private final int bidType;
    private final Double ecpm;
    private final String extra;
    private final long startTime = SystemClock.elapsedRealtime();

    public BidResult(String bidId, int bidType, Double ecpm, String extra) {
        this.bidId = bidId;
        this.bidType = bidType;
        this.ecpm = ecpm;
        this.extra = extra;
    }

    public String getBidId() {
        return bidId;
    }

    public int getBidType() {
        return bidType;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public String getExtra() {
        return extra;
    }

    public long getStartTime() {
        return startTime;
    }
}
