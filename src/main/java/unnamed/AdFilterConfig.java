package unnamed;

import java.util.List;

/**
 * The SDK-wide ad config (fastjson bean): positions the server closed, per position type the
 * positions kept out of the bottom pool, and how long a bidding ad stays usable in a pool.
 */
public class AdFilterConfig {
    public List<String> closedAdPosIds;
    public List<FilterRule> filterRules;
    /**
     * Stays 30 when the server's JSON leaves the field out, since fastjson only sets fields it
     * finds.
     */
    public int biddingCacheMinutes = 30;

    public static class FilterRule {
        public int adPositionType;
        public List<String> positionIds;
    }
}
