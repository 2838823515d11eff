/*
 * Orders ad loaders by their reported eCPM and passes the numeric comparison to the inherited
 * compareEcpm.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 按返回的ecpm比较
 */

public class AdLoaderComparator extends BaseEcpmComparator implements Comparator<AdLoader> {
    @Override
    public int compare(AdLoader o1, AdLoader o2) {
        // A null loader is given an eCPM of -1 before the comparison.
        double ecpm1 = o1 != null ? o1.getEcpm() : -1d;
        double ecpm2 = o2 != null ? o2.getEcpm() : -1d;
        if (o1 == o2) {
            return 0;
        } else {
            return compareEcpm(ecpm1, ecpm2);
        }
    }
}
