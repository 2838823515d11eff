/*
 * Finds a cycle in a chain of ad loaders linked by getNextLoader. A slow pointer and a fast
 * pointer walk the chain to find it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderCycles {
    // 快慢指针检测 next 链中的环，返回相遇处的一对节点，无环时返回 null
    public static AdLoader[] findLoopPair(AdLoader head) {
        if (head == null || head.getNextLoader() == null) return null;
        AdLoader sLoader = head.getNextLoader();
        AdLoader sLoader2 = head.getNextLoader().getNextLoader();
        AdLoader prevLoader = head;
        AdLoader adLoader = sLoader;
        // Slow moves one step and fast moves two. The loop stops when fast runs off the end, or
        // lands on or just behind slow. The pair returned is two cycle nodes, the first linking to
        // the second. For example, head→A→B→A gives {B, A}.
        while (sLoader2 != null && sLoader2.getNextLoader() != null
                && sLoader2.getNextLoader() != adLoader
                && (sLoader2 != adLoader)) {
            prevLoader = adLoader;
            sLoader = adLoader.getNextLoader();
            sLoader2 = sLoader2.getNextLoader().getNextLoader();
            adLoader = sLoader;
        }
        if (sLoader2 == null || (sLoader2.getNextLoader() == null)) return null;
        AdLoader retLoader1;
        AdLoader retLoader2;
        if (sLoader2.getNextLoader() == adLoader) {
            retLoader1 = sLoader2;
            retLoader2 = adLoader;
        } else {
            retLoader1 = prevLoader;
            retLoader2 = adLoader;
        }
        return new AdLoader[]{retLoader1, retLoader2};
    }
}
