package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which pool loads each virtual position: several physical positions may share one virtual
 * position, and only the first pool to ask loads it while the others wait for its ad.
 */
public class VirtualPosRegistry {
    private static final VirtualPosRegistry INSTANCE = new VirtualPosRegistry();
    private final Map<String, AdPool> hosts = new ConcurrentHashMap<>();

    public static VirtualPosRegistry getInstance() {
        return INSTANCE;
    }

    /** True when another pool already loads this virtual position; otherwise this pool becomes its host. */
    public synchronized boolean isVirtualPosLoading(String vAdPosId, AdPool pool) {
        AdPool host = hosts.get(vAdPosId);
        // A destroyed host no longer counts, so the asking pool takes over its position.
        if (host != null && host != pool && !host.isDestroyed()) {
            return true;
        }
        // The same pool may register again. Synchronized so two pools cannot both become the host.
        hosts.put(vAdPosId, pool);
        return false;
    }

    public synchronized void unregister(AdPool pool) {
        // Removes every position this pool hosts.
        Iterator<Map.Entry<String, AdPool>> it = hosts.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == pool) {
                it.remove();
            }
        }
    }

    /** A pool that still hosts a virtual position keeps its loader for the positions that wait on it. */
    public boolean canRecycle(AdPool pool) {
        // Reads the concurrent map without the lock, so it can run alongside a change.
        return !hosts.containsValue(pool);
    }
}
