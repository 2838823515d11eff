package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Whether an ad loaded for this show is over its show limit, so a cached one must stand in. */
public class RealtimeLimitPolicy {
    public static boolean isRealtimeLimited(AdLoader loader) {
        // The same rule as ShowLimitPolicy.isShowLimited; change that to change this.
        return ShowLimitPolicy.isShowLimited(loader);
    }
}
