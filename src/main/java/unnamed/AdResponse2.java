package unnamed;

import java.util.List;

/** The auto strategy's answer for a bid price: which waterfall segment (price range) it falls in. */
public class AdResponse2 {

    /**
     * The segment of the auto strategy whose price range holds the bid, for the strategy of the
     * given id and position type (adSource); null when no strategy or segment matches.
     */
    public static Bid matchBid(int adSource, String strategyId, int poolLevel, double ecpm, String key) {
        AutoStrategyConfig config = AdConfigCache.getAutoStrategyConfig();
        if (config == null || config.getAutoStrategies() == null) {
            return null;
        }
        for (AutoStrategyConfig.AutoStrategyConfigTables table : config.getAutoStrategies()) {
            // Strategy ids are compared as text after the table's id is turned into a string, so a
            // null strategyId never matches.
            if (!String.valueOf(table.getAutoStrategyId()).equals(strategyId) || table.getAdAutoStrategyTables() == null) {
                continue;
            }
            List<AutoStrategyConfig.AutoStrategyConfigItem> items = table.getAdAutoStrategyTables();
            // Items are tried in list order and the first whose upper bound is at least the bid
            // wins. With bounds 10, 50 and 100, an ecpm of 30 picks the 50 item. An ecpm above
            // every bound matches nothing in this table.
            for (AutoStrategyConfig.AutoStrategyConfigItem item : items) {
                if (ecpm <= item.getBidPriceHigh()) {
                    Bid bid = new Bid();
                    bid.strategyId = strategyId;
                    bid.key = key;
                    bid.ecpm = ecpm;
                    bid.segment = item.getAbscissa();
                    return bid;
                }
            }
        }
        return null;
    }

    /** A matched segment, with the group's top and average bid. */
    public static class Bid {
        public String strategyId;
        public String key;
        public double ecpm;
        public int segment;
        public double topEcpm;
        public double avgEcpm;
        public String topKey;
        public String fallbackKey;
        public String adId;

        /** The segment used when nothing matched: the top and average bid only. */
        public static Bid createDefault(String strategyId, double topEcpm, double avgEcpm, String topKey) {
            // The segment stays 0 and key stays null, while ecpm takes the top bid.
            Bid bid = new Bid();
            bid.strategyId = strategyId;
            bid.topEcpm = topEcpm;
            bid.avgEcpm = avgEcpm;
            bid.topKey = topKey;
            bid.ecpm = topEcpm;
            return bid;
        }

        public String describe() {
            return "[" + strategyId + ", segment=" + segment + ", ecpm=" + ecpm + ", top=" + topKey + ":" + topEcpm + ", avg=" + avgEcpm + "]";
        }
    }
}
