package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The loaders a layer compares: the earliest finished one (candidate) against the one it is
 * compared to (target), and for a bidding layer its top loader and the next one.
 */
public class CompareTarget {
    /**
     * Public and null until the comparison fills them in.
     */
    public AdLoader candidate;
    public AdLoader target;
    public AdLoader topLoader;
    public AdLoader nextLoader;
}
