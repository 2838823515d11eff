package unnamed;

import java.util.List;

/**
 * An attribution answer: the code of the call (200, or -1 offline, -2 privacy refused, 500 failed) and the server's
 * pre-judged channel fields; the attribution checker's verdict is kept in extraApplied.
 */
public class RequestInfo2 {
    public int code;
    public String channel;
    /**
     * Defaults to true, so an answer the server doesn't fill counts as natural.
     */
    public boolean nature = true;
    public int attributionType;
    public int attributionCount;
    public boolean attributionSuccess;
    public ReCallInfo secondaryAttribution;
    public String currentCity;
    public boolean currentCityIsBlack;
    public List<String> packageNameList;
    public long tongdunTimeout;
    public boolean extraApplied;
    /** What the attribution checker answers when it has no verdict of its own. */
    public boolean defaultResult;
    /** Work that waits for this answer. */
    public Runnable pendingTask;

    /**
     * Both null and "" count as no channel.
     */
    public boolean hasChannel() {
        return channel != null && !channel.isEmpty();
    }
}
