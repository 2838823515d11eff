/*
 * Process-wide holder for the ad source ID configs keyed by position, taken from AdConfigCache by
 * init. getInstance throws until init or initDefault has run once.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class DynamicIdCache {

    public static final String LOG_TAG = "ygsdk_AD_SOURCE";

    @Deprecated
    public static void init(Context context) {
        // The instance is created once; each later call only replaces its config map, and the
        // context argument is unused.
        if (instance == null) {
            instance = new DynamicIdCache();
        }

        instance.configs = AdConfigCache.getAdSourceConfigs();
        YgLog.debug(LOG_TAG, "当前配置下发的ID：" + instance.configs.toString());
    }

    public static void clear() {
        if (instance != null) {
            // Empties the current map before reloading it from AdConfigCache.
            instance.configs.clear();
        }

        initDefault();
    }

    public static void initDefault() {
        init(null);
    }

    public static DynamicIdCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DynamicIdCache must init first");
        }
        return instance;
    }

    private static DynamicIdCache instance;

    private DynamicIdCache() {
    }

    private Map<String, AdSourceIDConfig> configs = new HashMap<>();

    public Map<String, AdSourceIDConfig> getConfigs() {
        return configs == null ? new HashMap<>() : configs;
    }

    public AdSourceIDConfig getConfig(String position) {
        if (configs == null) {
            return null;
        }

        // An absent position gives null, the same as a missing map.
        if (!configs.containsKey(position)) {
            return null;
        }
        return configs.get(position);
    }

}
