package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The configs the ad SDK got from its server, kept for the process: each position's last strategy,
 * the last one that may be reused when a request fails, the SDK-wide config, the high-eCPM pool
 * config, the auto strategies and the platforms' ids.
 */
public class AdConfigCache {
    private static final Map<String, PositionConfigBean> positionConfigs = new ConcurrentHashMap<>();
    /**
     * init does not clear this map, so a strategy saved here survives a re-init and can stand in
     * afterwards.
     */
    private static final Map<String, PositionConfigBean> cachedConfigs = new ConcurrentHashMap<>();
    /**
     * Holds the ids passed to markLoading; init empties it.
     */
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private static final Map<String, AdSourceIDConfig> adSourceConfigs = new ConcurrentHashMap<>();
    /**
     * These are volatile so a config saved on one thread is seen by readers on others.
     */
    private static volatile AdFilterConfig config;
    private static volatile HighEcpmPositionConfigBean highEcpmPositionConfig;
    private static volatile AutoStrategyConfig autoStrategyConfig;

    public static void init() {
        positionConfigs.clear();
        loaded.clear();
    }

    /** The strategy the position loaded with last, whether it may be cached or not. */
    public static PositionConfigBean getPositionConfig(String positionId) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return positionId == null ? null : positionConfigs.get(positionId);
    }

    /** The last strategy of the position that may stand in when a config request fails. */
    public static PositionConfigBean getCachedConfig(String positionId) {
        return positionId == null ? null : cachedConfigs.get(positionId);
    }

    /**
     * Neither id nor bean may be null, because ConcurrentHashMap rejects null keys and values.
     * This overload saves to both maps, unlike saveFallback.
     */
    public static void saveConfig(String positionId, PositionConfigBean bean) {
        cachedConfigs.put(positionId, bean);
        positionConfigs.put(positionId, bean);
    }

    /** Keeps a strategy for this load only; it is not used when a later request fails. */
    public static void saveFallback(String positionId, PositionConfigBean bean) {
        // Same null rule as saveConfig.
        positionConfigs.put(positionId, bean);
    }

    public static void markLoading(String positionId) {
        loaded.add(positionId);
    }

    public static AdFilterConfig getFilterConfig() {
        return config;
    }

    public static AdFilterConfig getConfig() {
        return config;
    }

    public static void saveConfig(AdFilterConfig filterConfig) {
        config = filterConfig;
    }

    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        return highEcpmPositionConfig;
    }

    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean bean) {
        highEcpmPositionConfig = bean;
    }

    public static AutoStrategyConfig getAutoStrategyConfig() {
        return autoStrategyConfig;
    }

    /** Adds a downloaded auto strategy, replacing one with the same id. */
    public static synchronized void saveAutoStrategy(AutoStrategyConfig.AutoStrategyConfigTables table) {
        if (autoStrategyConfig == null) {
            autoStrategyConfig = new AutoStrategyConfig();
        }
        if (autoStrategyConfig.getAutoStrategies() == null) {
            autoStrategyConfig.setAutoStrategies(new ArrayList<>());
        }
        ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> list = autoStrategyConfig.getAutoStrategies();
        for (int i = 0; i < list.size(); i++) {
            // Ids are compared by their String.valueOf text rather than by type.
            if (String.valueOf(list.get(i).getAutoStrategyId()).equals(String.valueOf(table.getAutoStrategyId()))) {
                list.set(i, table);
                // Only the first match is replaced, so each id keeps at most one entry when all
                // adds go through here.
                return;
            }
        }
        list.add(table);
    }

    public static void updateAutoStrategy(AutoStrategyConfig.AutoStrategyConfigTables table) {
        saveAutoStrategy(table);
    }

    public static Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        // Returns a copy, so callers cannot change the cached map through it.
        return new HashMap<>(adSourceConfigs);
    }
}
