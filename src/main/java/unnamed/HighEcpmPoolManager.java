package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The high-eCPM pool: its config (which pools exist, per ad position type) and its fill, which loads
 * each pool's strategy into the pool so positions of that type can take the best ad from it.
 */
public class HighEcpmPoolManager {
    /** The pool config is fetched again after this long. */
    public static final long CONFIG_EXPIRE_MS = 30 * 60 * 1000L;
    private static final String TAG = "ygsdk_HIGH_ECPM_POOL";
    private static final HighEcpmPoolManager INSTANCE = new HighEcpmPoolManager();
    /**
     * elapsedRealtime of the last successful fetch; 0 before any fetch in this process, so a
     * cached config counts as fresh until the device has been up 30 minutes.
     */
    private long configTime;

    public static HighEcpmPoolManager getInstance() {
        return INSTANCE;
    }

    /** A position can use the pool when a pool of the position's type is configured. */
    public boolean isSupported(String physicalPosId, PositionConfigBean positionConfig) {
        // Only the position's type is matched, not physicalPosId: type 3 matches a pool whose type
        // reads "3".
        return positionConfig != null && findPool(String.valueOf(positionConfig.getAdPositionType())) != null;
    }

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findPool(String poolKey) {
        HighEcpmPositionConfigBean config = AdConfigCache.getHighEcpmPositionConfig();
        // With no config or no pool list, no position is supported.
        if (config == null || config.poolConfigs == null) {
            return null;
        }
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : config.poolConfigs) {
            // Compared as strings, so a key must be the type's decimal text.
            if (poolKey.equals(String.valueOf(item.getAdPositionType()))) {
                return item;
            }
        }
        return null;
    }

    /** Loads the pool of this key (the position type) again when it ran empty. */
    public void requestFill(String poolKey) {
        // An unknown key does nothing.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findPool(poolKey);
        if (item != null) {
            fill(item);
        }
    }

    public boolean isConfigExpired(HighEcpmPositionConfigBean config) {
        // Measured on elapsedRealtime, which keeps counting during sleep and is not moved by clock
        // changes.
        return config == null || SystemClock.elapsedRealtime() - configTime >= CONFIG_EXPIRE_MS;
    }

    /** Fetches the pool config; the bottom pool's part of it goes to the bottom pool manager. */
    public void refreshConfig(Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        AdConfigController.getInstance(SceneAdSdk.getApplication()).fetchHighEcpmConfig(new Callback2<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean result) {
                // Stamped only on success; a failed fetch leaves the old time, so the next check
                // fetches again.
                configTime = SystemClock.elapsedRealtime();
                AdConfigCache.saveHighEcpmPositionConfig(result);
                // The bottom pool gets the same config the cache now holds.
                BottomAdPoolManager.getInstance().updateConfig(result);
                if (callback != null) {
                    // Never hands the callback null: a missing config or pool list gives an empty
                    // list.
                    callback.onSuccess(result != null && result.poolConfigs != null ? result.poolConfigs : new ArrayList<>());
                }
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    /** Fills every configured pool, once the config is known. */
    public void startFill(int concurrency) {
        HighEcpmPositionConfigBean config = AdConfigCache.getHighEcpmPositionConfig();
        // When the config is expired or was never fetched, it is fetched first and the pools are
        // filled from the fresh list.
        if (isConfigExpired(config)) {
            // Pools are filled only from onSuccess, so a failed fetch fills nothing this time.
            refreshConfig(new Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                    fillAll(result);
                }
            });
        } else if (config.poolConfigs != null) {
            fillAll(config.poolConfigs);
        }
    }

    private void fillAll(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pools) {
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : pools) {
            fill(item);
        }
    }

    private void fill(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        YgLog.debug(TAG, "填充高价池：" + item.getAdPoolId());
        // Each fill builds a new pool for the pool id.
        AdPool pool = new AdPool(SceneAdSdk.getApplication(), new AdRequest2(item.getAdPoolId()));
        // One uptime reading is passed as both times, so the pool sees them as equal.
        long now = SystemClock.uptimeMillis();
        pool.loadHighEcpmConfig(item, now, now);
    }
}
