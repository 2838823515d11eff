package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Whether an ad source reached the number of shows its strategy allows. */
public class ShowLimitPolicy {

    public static boolean isShowLimited(AdLoader loader) {
        // A max of 0 or less means no limit; with max 3, the source is limited once 3 shows are
        // counted for its position id.
        return loader != null && loader.getSourceConfig() != null && loader.getSourceConfig().getMaxShowCount() > 0
                && ShowCounter.get(loader.getPositionId()) >= loader.getSourceConfig().getMaxShowCount();
    }

    /** A pure cache show is limited the same way. */
    public static boolean isPureCacheLimited(AdLoader loader) {
        return isShowLimited(loader);
    }

    /** An ad taken from the high-eCPM pool goes before the show limit. */
    public static boolean isHighEcpmPriority(AdLoader loader) {
        return loader != null && loader.isFromHighEcpmPool();
    }

    /** Shows per ad source in this process. */
    public static class ShowCounter {
        /**
         * Per position id and kept in memory, so counts restart at 0 with each process.
         */
        private static final java.util.Map<String, Integer> COUNTS = new java.util.concurrent.ConcurrentHashMap<>();

        public static int get(String positionId) {
            // A null id reads 0 and isn't counted, so its shows are never limited.
            Integer n = positionId == null ? null : COUNTS.get(positionId);
            return n != null ? n : 0;
        }

        public static void increment(String positionId) {
            if (positionId != null) {
                // merge adds atomically when shows are counted concurrently.
                COUNTS.merge(positionId, 1, Integer::sum);
            }
        }
    }
}
