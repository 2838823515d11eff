package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad SDK's own settings: which app product ids stand for which physical positions, the
 * caching switches, and the per-position-type cache times.
 */
public class AdConfigManager3 {
    private static final String TAG = "ygsdk_AD_CONFIG";
    private static final AdConfigManager3 INSTANCE = new AdConfigManager3();
    /**
     * Filled from the fetch callback and read from callers, hence the concurrent map.
     */
    private final Map<String, String> productIdToPosId = new ConcurrentHashMap<>();
    private final Map<Integer, TypeConfig> typeConfigs = new ConcurrentHashMap<>();
    private volatile boolean biddingCacheEnabled;
    private volatile boolean shareEnabled;
    private volatile String ip;

    public static AdConfigManager3 getInstance() {
        return INSTANCE;
    }

    public String getIp() {
        return ip;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isProductId(String id) {
        // Null and empty ids are screened out first, because containsKey on a ConcurrentHashMap
        // throws on null.
        return !TextUtils.isEmpty(id) && productIdToPosId.containsKey(id);
    }

    public String getPhysicalPosId(String productId) {
        // An unmapped id comes back unchanged: "a" maps to itself unless "a" -> "b" was loaded. A
        // null id throws here.
        String posId = productIdToPosId.get(productId);
        return posId != null ? posId : productId;
    }

    public String getPositionSetting(String physicalPosId) {
        // Returns its argument unchanged.
        return physicalPosId;
    }

    /** Auto and bidding strategies turn on keeping filled bidding ads in the pools. */
    public void enableBidCache() {
        biddingCacheEnabled = true;
    }

    public boolean isBiddingCacheConfigEnabled() {
        return biddingCacheEnabled;
    }

    /** How long a waterfall ad of this position type stays in the pool (minutes). */
    public TypeConfig getTypeConfig(int adPositionType) {
        TypeConfig config = typeConfigs.get(adPositionType);
        // A type with no entry gets a fresh default of 30 minutes, which is not stored in the map.
        return config != null ? config : new TypeConfig();
    }

    public void cleanConfig() {
        productIdToPosId.clear();
        // typeConfigs and shareEnabled are left as they are.
        biddingCacheEnabled = false;
    }

    /** Loads the product id to physical position mapping. */
    public void fetchPositionConfigs() {
        AdConfigController.getInstance(SceneAdSdk.getApplication()).fetchAdProdIdMapping(new Callback2<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> result) {
                // A null result keeps the mapping already held.
                if (result == null) {
                    return;
                }
                for (AdProdID2PosAdIDBean bean : result) {
                    // Pairs missing either side are skipped because the map rejects nulls. Entries
                    // are only added or replaced, never removed.
                    if (bean.prodId != null && bean.posAdId != null) {
                        productIdToPosId.put(bean.prodId, bean.posAdId);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                YgLog.warn(TAG, "产品位映射获取失败：" + msg);
            }
        });
    }

    /** Loads the high-eCPM and bottom pool configs. */
    public void fetchCallbackConfigs() {
        HighEcpmPoolManager.getInstance().refreshConfig(null);
    }

    public void refresh() {
        // Only the product mapping is reloaded, not the pool configs.
        fetchPositionConfigs();
    }

    public void onSegmentMissing(String sceneId) {
        YgLog.warn(TAG, "广告位[" + sceneId + "]的价格分段缺失");
    }

    public void updateDbState() {
        YgLog.debug(TAG, "产品位映射数量：" + productIdToPosId.size());
    }

    /** Settings of one position type. */
    public static class TypeConfig {
        /**
         * The default is 30 minutes.
         */
        public int cacheTime = 30;
    }
}
