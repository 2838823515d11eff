/*
 * Keeps position configs in a concurrent map keyed by position id. put replaces any earlier config
 * for the same id, get returns null for an id that was never stored, and ConcurrentHashMap rejects
 * a null id or config with a NullPointerException.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The position configs the config controller keeps in memory. */
public class ConfigMemoryCache {
    private final Map<String, PositionConfigBean> configs = new ConcurrentHashMap<>();

    public PositionConfigBean get(String positionId) {
        return configs.get(positionId);
    }

    public void put(String positionId, PositionConfigBean config) {
        configs.put(positionId, config);
    }
}
